/*
 * Holds a generic Type together with its raw Class. The type is either captured from an anonymous
 * subclass's type argument or given directly through of(). TypeUtils canonicalizes the type, and
 * equality compares the stored Type values.
 */
package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import typeutil.TypeHelper;
import typeutil.TypeUtils;

/**
 * 保存泛型类型及其原始类型
 *
 * @param <T> 所表示的类型
 */
public class TypeToken<T> {
    final Class<? super T> rawType;
    final Type type;
    /**
     * Cached at construction because type is final and never changes afterward.
     */
    final int hash;

    /**
     * For new TypeToken<List<String>>() {}, getClass() is the anonymous subclass, whose generic
     * superclass supplies List<String> as the type and List as the raw type.
     */
    protected TypeToken() {
        this.type = TypeToken.extractType(getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = type.hashCode();
    }

    TypeToken(Type type) {
        this.type = TypeUtils.canonicalize(TypeHelper.checkNotNull(type));
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    static Type extractType(Class<?> subclass) {
        Type superType = subclass.getGenericSuperclass();
        // A subclass written without a type argument has a plain Class as its superclass, so there
        // is no parameter to read.
        if (superType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        return TypeUtils.canonicalize(((ParameterizedType) superType).getActualTypeArguments()[0]);
    }

    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> of(Type type) {
        return new TypeToken<>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    public final boolean equals(Object o) {
        if (o instanceof TypeToken) {
            TypeToken<?> other = (TypeToken<?>) o;
            return TypeUtils.equal(this.type, other.type);
        }

        return false;
    }

    public final int hashCode() {
        return hash;
    }

    public final String toString() {
        return TypeUtils.typeToString(type);
    }

}
