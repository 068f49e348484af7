package prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray

/**
 * Preferences whose keys are stored hashed and whose values are stored AES-encrypted.
 * Reads take plain keys; [SecurePreferencesEditor] writes plain keys and values. Code that writes through the
 * stored entries directly ([preferences], [edit]) encodes keys with [encodeKey] and values with [encryptValue].
 */
class SecurePreferences(@JvmField val context: Context) : SharedPreferences {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val secretKey: SecretKeySpec by lazy { keyFor(context) }

    /** The stored entries: hashed keys, encrypted values */
    fun preferences(): SharedPreferences = sharedPreferences

    /** An editor over the stored entries (keys and values must already be encoded) */
    override fun edit(): SharedPreferences.Editor = sharedPreferences.edit()

    override fun contains(key: String?): Boolean = key != null && sharedPreferences.contains(encodeKey(key))

    /** The stored entries by their hashed keys, with their values decrypted */
    override fun getAll(): MutableMap<String, *> {
        val all = HashMap<String, String?>()
        sharedPreferences.all.forEach { (key, value) -> all[key] = (value as? String)?.let { decrypt(it) } }
        return all
    }

    override fun getString(key: String?, defValue: String?): String? {
        key ?: return defValue
        val stored = sharedPreferences.getString(encodeKey(key), null) ?: return defValue
        return decrypt(stored) ?: defValue
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        val json = getString(key, null) ?: return defValues
        return try {
            val array = JSONArray(json)
            (0 until array.length()).mapTo(LinkedHashSet()) { array.getString(it) }
        } catch (e: Exception) {
            defValues
        }
    }

    override fun getInt(key: String?, defValue: Int): Int = getString(key, null)?.toIntOrNull() ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = getString(key, null)?.toLongOrNull() ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = getString(key, null)?.toFloatOrNull() ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        getString(key, null)?.toBooleanStrictOrNull() ?: defValue

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)

    private fun encrypt(value: String): String {
        val iv = ByteArray(IV_LENGTH).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String? =
        try {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(bytes, 0, IV_LENGTH))
            String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
        } catch (e: Exception) {
            // Unreadable entries (another key, a damaged file) count as absent
            null
        }

    /**
     * Writes plain keys and values, stored hashed and encrypted
     */
    inner class SecurePreferencesEditor {

        private val editor: SharedPreferences.Editor = sharedPreferences.edit()

        fun putString(key: String, value: String?): SecurePreferencesEditor {
            if (value == null) editor.remove(encodeKey(key))
            else editor.putString(encodeKey(key), encrypt(value))
            return this
        }

        fun putInt(key: String, value: Int): SecurePreferencesEditor = putString(key, value.toString())

        fun putLong(key: String, value: Long): SecurePreferencesEditor = putString(key, value.toString())

        fun putFloat(key: String, value: Float): SecurePreferencesEditor = putString(key, value.toString())

        fun putBoolean(key: String, value: Boolean): SecurePreferencesEditor = putString(key, value.toString())

        fun putStringSet(key: String, values: Set<String>?): SecurePreferencesEditor =
            putString(key, values?.let { JSONArray(it).toString() })

        fun remove(key: String): SecurePreferencesEditor {
            editor.remove(encodeKey(key))
            return this
        }

        fun clear(): SecurePreferencesEditor {
            editor.clear()
            return this
        }

        fun apply() = editor.apply()

        fun commit(): Boolean = editor.commit()
    }

    companion object {
        private const val PREFERENCES_NAME = "norrilor_secure_shared_preferences"
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val IV_LENGTH = 16
        private const val KEY_ITERATIONS = 1000
        private const val KEY_LENGTH = 256

        private val random = SecureRandom()
        private val keys = HashMap<String, SecretKeySpec>()

        /**
         * The key is derived from the device's id and the app, so the file is only readable on this install
         */
        @SuppressLint("HardwareIds")
        @Synchronized
        private fun keyFor(context: Context): SecretKeySpec {
            val packageName = context.packageName
            keys[packageName]?.let { return it }
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            val spec = PBEKeySpec(
                (deviceId + packageName).toCharArray(),
                packageName.toByteArray(Charsets.UTF_8),
                KEY_ITERATIONS,
                KEY_LENGTH
            )
            val encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
            return SecretKeySpec(encoded, "AES").also { keys[packageName] = it }
        }

        /** The stored form of a key: its SHA-256 hash */
        @JvmStatic
        fun encodeKey(key: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(digest, Base64.NO_WRAP)
        }

        @JvmStatic
        fun hashKey(key: String): String = encodeKey(key)

        /** The stored form of a value */
        @JvmStatic
        fun encryptValue(preferences: SecurePreferences, value: String): String = preferences.encrypt(value)

        @JvmStatic
        fun encodeValue(preferences: SecurePreferences, value: String): String = encryptValue(preferences, value)

        @JvmStatic
        fun encrypt(preferences: SecurePreferences, value: String): String = encryptValue(preferences, value)
    }
}
