package app.storage;

import app.util.DeviceInfo;

public class GameConfigPaths {
	public static final String enjoyConfigPath = "/storage/emulated/0/Android/data/" + DeviceInfo.getPackageName() + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
	public static final String userSettingsPath = "/storage/emulated/0/Android/data/" + DeviceInfo.getPackageName() + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini";
	public static final String activeSavePath = "/storage/emulated/0/Android/data/" + DeviceInfo.getPackageName() + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav";
	
}
