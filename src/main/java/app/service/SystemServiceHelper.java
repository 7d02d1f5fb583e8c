package app.service;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("PrivateApi")
public class SystemServiceHelper {
    private static final Map<String, IBinder> serviceCache = new HashMap<>();
    private static Method getServiceMethod;

    private static final Map<String, String> serverConstants = new HashMap<>();

    static {
        try {
            Class<?> smClass = Class.forName("android.os.ServiceManager");
            getServiceMethod = smClass.getMethod("getService", String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.w("SystemServiceHelper", Log.getStackTraceString(e));
        }
    }


    public static IBinder getService(@NonNull String serviceName) {
        IBinder service = serviceCache.get(serviceName);
        if (service == null) {
            try {
                service = (IBinder) getServiceMethod.invoke(null, serviceName);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.w("SystemServiceHelper", Log.getStackTraceString(e));
            }
            serviceCache.put(serviceName, service);
        }
        return service;
    }
}
