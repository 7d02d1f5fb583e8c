/*
 * Unit checks on helper classes used by the app. They cover CryptoUtil's hex cipher, TypeToken's
 * capture and equality of generic types, AuthResult's status and flag rules, SystemServiceHelper's
 * cache, five Observable wrappers, and the settings rows of DisDisposeAdapter. Most tests call the
 * class directly. The service cache and the seek bar are reached through Robolectric's reflection
 * helpers.
 */
package com.garnovik.gametool;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnovik.gametool.adapter.DisDisposeAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.model.AuthResult;
import app.observable.ObservableCreate;
import app.observable.ObservableDefer;
import app.observable.ObservableHide;
import app.observable.ObservableOnBackpressureBuffer;
import app.observable.ObservableSink;
import app.service.SystemServiceHelper;
import app.util.DiyDefaults;
import crypto.CryptoUtil;
import io.reactivex.Observable;
import typetoken.TypeToken;

import static org.junit.Assert.*;

public class RulesTest extends AppTestSupport {

    @Test
    public void cryptoRoundTripsAndRejectsBadInput() {
        String text = "{\"Code\":0,\"Msg\":\"成功\"}";
        String hex = CryptoUtil.encrypt(text);
        // The pattern accepts only uppercase hex in whole 32-character groups, so the ciphertext
        // is a multiple of 16 bytes long.
        assertTrue(hex.matches("([0-9A-F]{32})+"));
        assertEquals(text, CryptoUtil.decrypt(hex));
        // Neither bad input throws; both give null. The first input starts with non-hex
        // characters. The second drops one byte, so the length is no longer a multiple of 16
        // bytes.
        assertNull(CryptoUtil.decrypt("ZZ" + hex.substring(2)));
        assertNull(CryptoUtil.decrypt(hex.substring(2)));
    }

    @Test
    public void typeTokenKeepsGenericType() {
        // An anonymous subclass is used because Java keeps the type argument of a generic
        // superclass at runtime, where the token can read it.
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        assertEquals(List.class, token.getRawType());
        assertEquals(String.class, ((ParameterizedType) token.getType()).getActualTypeArguments()[0]);
        // Two different anonymous classes compare equal, with equal hash codes, so equality
        // follows the captured type and not the class or the instance.
        assertEquals(token, new TypeToken<List<String>>() {});
        assertEquals(token.hashCode(), new TypeToken<List<String>>() {}.hashCode());
        assertNotEquals(token, new TypeToken<List<Integer>>() {});
        assertEquals(TypeToken.of(String.class), new TypeToken<String>() {});
    }

    @Test
    public void authResultRules() {
        AuthResult r = new AuthResult();
        // Status ladder, step by step: success alone gives 1. Success with an appKey gives 2.
        // Failure with APPKEY_ERROR gives 3. Failure with any other code gives 2, with the appKey
        // still "k".
        r.success = true;
        assertEquals(1, r.getStatus());
        r.appKey = "k";
        assertEquals(2, r.getStatus());
        r.success = false;
        r.errorCode = "APPKEY_ERROR";
        assertEquals(3, r.getStatus());
        r.errorCode = "OTHER";
        assertEquals(2, r.getStatus());
        // An unset authCode reads as "0".
        assertEquals("0", r.getAuthCode());
        r.authCode = "5";
        assertEquals("5", r.getAuthCode());
        assertFalse(r.isAuthFlagSet());
        r.authFlag = "1";
        assertTrue(r.isAuthFlagSet());
    }

    @Test
    public void systemServicesAreCached() {
        IBinder power = SystemServiceHelper.getService(Context.POWER_SERVICE);
        assertNotNull(power);
        // assertSame shows that the second call returns the cached instance and does not look the
        // service up again.
        assertSame(power, SystemServiceHelper.getService(Context.POWER_SERVICE));
        assertNull(SystemServiceHelper.getService("no_such_service"));
        // Reads the private map by field name, so renaming serviceCache breaks this test.
        Map<String, IBinder> cache = ReflectionHelpers.getStaticField(SystemServiceHelper.class, "serviceCache");
        assertSame(power, cache.get(Context.POWER_SERVICE));
        // The unknown name gave null but still has a cache entry, so a miss is remembered just as
        // a hit is.
        assertTrue(cache.containsKey("no_such_service"));
    }

    @Test
    public void observablesPassItemsOn() {
        List<Observable<Integer>> all = Arrays.asList(
                new ObservableCreate<Integer>(e -> { e.onNext(1); e.onNext(2); e.onComplete(); }),
                new ObservableDefer<>(Observable.just(1, 2)),
                new ObservableHide<>(Observable.just(1, 2)),
                new ObservableOnBackpressureBuffer<>(Observable.just(1, 2), 16, true, false, () -> {}),
                new ObservableSink<>(Observable.just(1, 2)));
        for (Observable<Integer> o : all) {
            // test() subscribes a TestObserver, and assertResult requires exactly 1 and then 2,
            // followed by completion with no error.
            o.test().assertResult(1, 2);
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void diyRowsShowAndExpand() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // The raw Adapter type lets the test call onCreateViewHolder and onBindViewHolder without
        // naming the holder class; that is why the method suppresses unchecked and rawtypes
        // warnings.
        RecyclerView.Adapter adapter = new DisDisposeAdapter(context, DiyDefaults.defaultItems());
        assertEquals(29, adapter.getItemCount());

        // Both rows are created with view type 0. One layout therefore serves both kinds of row,
        // and binding decides which parts are shown.
        RecyclerView.ViewHolder quality = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(quality, 0);
        View row = quality.itemView;
        assertEquals("画质", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // Position 0 is an option row: its nested list shows 5 options, and the option container
        // is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.option_container).getVisibility());
        assertEquals(5, ((RecyclerView) row.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        RecyclerView.ViewHolder scale = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(scale, 3);
        row = scale.itemView;
        TextView value = row.findViewById(R.id.value_text);
        SeekBar seek = row.findViewById(R.id.seekbar);
        assertEquals("分辨率", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // Position 3 is a scale row: there is no option list, and the seek bar stays hidden until
        // the header is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, seek.getVisibility());
        row.findViewById(R.id.header_layout).performClick();
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals("1.0", value.getText().toString());
        assertEquals(50, seek.getMin());
        assertEquals(200, seek.getMax());
        // setProgress would report fromUser as false. Calling setProgressInternal reflectively
        // with true tells the listener the change came from the user, as a drag would. For
        // example, progress 157 shows "1.57", which is progress divided by 100.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, seek, "setProgressInternal",
                ClassParameter.from(int.class, 157), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        assertEquals("1.57", value.getText().toString());
        // A second tap on the header collapses the row and hides both the seek bar and the value.
        row.findViewById(R.id.header_layout).performClick();
        assertEquals(View.GONE, seek.getVisibility());
        assertEquals(View.GONE, value.getVisibility());
    }
}
