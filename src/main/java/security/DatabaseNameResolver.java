package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The secrets of the SDK's encrypted stores: a random key made on first use and kept in the app's private
 * preferences, given as the database passphrase together with its bytes; and the framework id that signed
 * messages carry, signed with the same key.
 */
public final class DatabaseNameResolver {

    private static final String PREFS = "serendipity_secrets";
    private static final String KEY_SECRET = "database_key";
    private static final String KEY_FRAMEWORK_ID = "framework_id";
    private static final int KEY_LENGTH = 32;

    private static Pair<String, byte[]> secrets;

    private DatabaseNameResolver() {
    }

    /** The database passphrase and the key bytes it is made from. */
    public static synchronized Pair<String, byte[]> resolve(Context context) {
        if (secrets == null) {
            SharedPreferences prefs = prefs(context);
            String stored = prefs.getString(KEY_SECRET, null);
            byte[] key;
            if (stored == null) {
                key = new byte[KEY_LENGTH];
                new SecureRandom().nextBytes(key);
                prefs.edit().putString(KEY_SECRET, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
            } else {
                key = Base64.decode(stored, Base64.NO_WRAP);
            }
            secrets = new Pair<>(toHex(key), key);
        }
        return secrets;
    }

    public static Pair<String, byte[]> getDatabaseSecrets(Context context) {
        return resolve(context);
    }

    /** This installation's framework id and the key to sign it with. */
    public static synchronized Pair<String, byte[]> getSigningData(Context context) {
        SharedPreferences prefs = prefs(context);
        String frameworkId = prefs.getString(KEY_FRAMEWORK_ID, null);
        if (frameworkId == null) {
            frameworkId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_FRAMEWORK_ID, frameworkId).apply();
        }
        return new Pair<>(frameworkId, resolve(context).second);
    }

    /** HMAC-SHA256 of the text with the key. */
    public static byte[] sign(String text, byte[] key) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
