/*
 * Wraps SharedPreferencesSettings so that every typed value is turned into text, encrypted and
 * Base64-encoded before it reaches the preferences, and reversed on read. Every number and Boolean
 * put goes through putString, and every get goes through getStringOrNull, so encrypt and decrypt
 * are the only places the cipher is used. The Keystore key is fetched or created once, on the
 * first encrypt or decrypt.
 */
package ru.jalsadex.campus.data

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Settings over [preferences] whose values are stored AES-GCM encrypted, with a key that stays in
 * the Android Keystore. Keys stay readable, so they can still be listed and removed.
 */
class EncryptedSettings(preferences: SharedPreferences) : Settings {
    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
        const val KEY_ALIAS = "campus_settings_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * Number of IV bytes that encrypt writes in front of each stored value and that decrypt
         * strips off again; stored data whose IV has another length does not decrypt.
         */
        const val IV_SIZE = 12
        /**
         * Decrypt expects a 128-bit (16-byte) GCM authentication tag at the end of the cipher
         * text.
         */
        const val TAG_BITS = 128
    }

    private val delegate = SharedPreferencesSettings(preferences)

    /**
     * Looked up on first use and generated only when the alias is missing, so values stay readable
     * across restarts for as long as the Keystore entry lasts; the Android Keystore is opened with
     * load(null) because it reads no stream.
     */
    private val secretKey: SecretKey by lazy {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        keyStore.getKey(KEY_ALIAS, null) as SecretKey?
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE).run {
                // Only GCM with no padding is allowed for this key, matching TRANSFORMATION; the
                // Keystore picks a random IV on every encryption, which is why encrypt never
                // supplies one.
                init(
                    KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                // generateKey also stores the new key under KEY_ALIAS, so the next lookup finds
                // it.
                generateKey()
            }
    }

    /**
     * These go straight to the delegate because they deal only with key names; clear empties the
     * preferences but leaves the Keystore key in place.
     */
    override val keys: Set<String> get() = delegate.keys
    override val size: Int get() = delegate.size
    override fun clear() = delegate.clear()
    override fun remove(key: String) = delegate.remove(key)
    override fun hasKey(key: String): Boolean = delegate.hasKey(key)

    override fun putString(key: String, value: String) = delegate.putString(key, encrypt(value))
    /**
     * A missing key gives null without touching the cipher; a value that fails the tag check, for
     * example one written under another key, makes doFinal throw instead of returning null.
     */
    override fun getStringOrNull(key: String): String? = delegate.getStringOrNull(key)?.let(::decrypt)
    override fun getString(key: String, defaultValue: String): String = getStringOrNull(key) ?: defaultValue

    /**
     * Numbers are stored as their toString text, so getIntOrNull on a value stored as "abc" throws
     * NumberFormatException rather than returning null.
     */
    override fun putInt(key: String, value: Int) = putString(key, value.toString())
    override fun getIntOrNull(key: String): Int? = getStringOrNull(key)?.toInt()
    override fun getInt(key: String, defaultValue: Int): Int = getIntOrNull(key) ?: defaultValue

    override fun putLong(key: String, value: Long) = putString(key, value.toString())
    override fun getLongOrNull(key: String): Long? = getStringOrNull(key)?.toLong()
    override fun getLong(key: String, defaultValue: Long): Long = getLongOrNull(key) ?: defaultValue

    override fun putFloat(key: String, value: Float) = putString(key, value.toString())
    override fun getFloatOrNull(key: String): Float? = getStringOrNull(key)?.toFloat()
    override fun getFloat(key: String, defaultValue: Float): Float = getFloatOrNull(key) ?: defaultValue

    override fun putDouble(key: String, value: Double) = putString(key, value.toString())
    override fun getDoubleOrNull(key: String): Double? = getStringOrNull(key)?.toDouble()
    override fun getDouble(key: String, defaultValue: Double): Double = getDoubleOrNull(key) ?: defaultValue

    override fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())
    /**
     * toBoolean gives true only for "true" in any letter case, so any other decrypted text reads
     * as false, not null.
     */
    override fun getBooleanOrNull(key: String): Boolean? = getStringOrNull(key)?.toBoolean()
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = getBooleanOrNull(key) ?: defaultValue

    // The IV the cipher picks is stored in front of the cipher text.
    private fun encrypt(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // Example: "42" is 2 bytes, doFinal gives 2 cipher bytes plus a 16-byte tag, and with the
        // 12-byte IV in front the 30 bytes become 40 Base64 characters.
        return Base64.encodeToString(cipher.iv + cipher.doFinal(value.encodeToByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String {
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first IV_SIZE bytes are the IV; the rest, cipher text followed by the tag, goes to
        // doFinal, which checks the tag before it returns any plain text.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        return cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE).decodeToString()
    }
}
