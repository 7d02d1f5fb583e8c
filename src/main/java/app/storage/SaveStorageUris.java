package app.storage;

import android.net.Uri;

import app.util.DeviceInfo;

public class SaveStorageUris {
    public static Uri saveTreeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AA%E2%80%8Bndroid%2Fdata%2F" + (DeviceInfo.getPackageName()) + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved");

    static {
        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AA%E2%80%8Bndroid%2Fdata/document/primary%3AA%E2%80%8Bndroid%2Fdata%2F" + (DeviceInfo.getPackageName()) + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
        Uri.parse(saveTreeUri.getPath() + "/document/primary%3AAndroid%2Fdata%2F" + (DeviceInfo.getPackageName()) + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
        Uri.parse(saveTreeUri.getPath() + "/document/primary%3AAndroid%2Fdata%2F" + (DeviceInfo.getPackageName()) + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
        Uri.parse(saveTreeUri.getPath() + "/document/primary%3AAndroid%2Fdata%2F" + (DeviceInfo.getPackageName()) + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
    }

}
