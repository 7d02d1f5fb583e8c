// Robolectric host glue for the ExternalStorageProvider stand-in (test-side only). Robolectric's
// ContentResolver shadow hands the 5- and 6-argument query to ContentProvider's old query, which
// DocumentsProvider makes final and refuses; for a DocumentsProvider this shadow hands them to the
// Bundle query instead, as the framework's ContentResolver does. Use with
// @Config(shadows = ShadowDocumentsContentResolver.class).
package com.android.externalstorage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

@Implements(ContentResolver.class)
public class ShadowDocumentsContentResolver extends ShadowContentResolver {

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                           String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                           String sortOrder, CancellationSignal cancellationSignal) {
        if (ShadowContentResolver.getProvider(uri) instanceof DocumentsProvider) {
            return query(uri, projection,
                    ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), cancellationSignal);
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }
}
