/*
 * Delegates the null check to Gson's internal preconditions and returns the argument.
 */
package typeutil;

import com.google.gson.internal.$Gson$Preconditions;

public class TypeHelper {

    public static <T> T checkNotNull(T obj) {
        return $Gson$Preconditions.checkNotNull(obj);
    }
}
