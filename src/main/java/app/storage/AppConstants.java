package app.storage;

public class AppConstants {
    public static String token = "YOUR_TOKEN";

}
