package app.callback;

import androidx.annotation.NonNull;

public interface ErrorCallback {
	public void onError(@NonNull Exception e);
}
