/*
 * Builds compact JWT-style tokens that sign a request's content. A JSON body's top-level entries
 * or a URL's query parameters are flattened into a sorted, lowercased "key=value|..." string, and
 * its MD5 hex becomes the payload. The header and payload are Base64url-encoded and joined with a
 * dot, and an HMAC-SHA256 of that text, keyed by the lowercased "bundleId|android", forms the
 * third segment.
 */
package io.voodoo.ads.sdk.service.network

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl
import org.json.JSONObject

object JwtSigner {
    // Builds "key=value|key=value" from the JSON body's top-level keys in sorted order
    private fun canonicalJson(
        json: String
    ): String {
        // JSONObject throws if the body is not a JSON object, and an empty object yields "".
        // Nested values are appended as their own text without sorting, so {"b":2,"a":"X"} becomes
        // "a=x|b=2".
        val jsonObject = JSONObject(json)
        return jsonObject
            .keys()
            .asSequence()
            .toList()
            .sorted()
            .fold(StringBuilder()) { acc, key ->
                acc.also {
                    if (it.isNotEmpty()) it.append("|")
                    it.append(key)
                    it.append("=")
                    it.append(jsonObject.get(key))
                }
            }.toString().toLowerCase().trim()
    }

    // Builds "name=value|name=value" from the URL's query parameters in sorted order
    private fun canonicalQuery(
        url: HttpUrl
    ): String =
        url.queryParameterNames()
            .sorted()
            .fold(StringBuilder()) { acc, key ->
                acc.also {
                    if (it.isNotEmpty()) it.append("|")
                    it.append(key)
                    it.append("=")
                    // queryParameter returns only the first value of a repeated name, and the
                    // sorted name set lists each name once.
                    it.append(url.queryParameter(key))
                }
            }.toString().toLowerCase().trim()

    /**
     * Each byte becomes two lowercase hex digits from the UTF-8 bytes, giving 64 characters here
     * and 32 for MD5.
     */
    fun String.sha256(): String =
        MessageDigest
            .getInstance("SHA-256")
            .digest(this.toByteArray())
            .joinToString("") {
                "%02x".format(it)
            }

    fun String.md5(): String =
        MessageDigest
            .getInstance("MD5")
            .digest(this.toByteArray())
            .joinToString("") {
                "%02x".format(it)
            }

    private fun hmacSha256(
        data: String,
        secret: String
    ): String? =
        try {
            Mac
                .getInstance("HmacSHA256")
                .apply {
                    init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
                }.doFinal(data.toByteArray())
                .let { base64UrlEncode(it) }
        } catch (e: Exception) {
            // Any failure from Mac setup or hashing gives null instead of throwing.
            null
        }

    /**
     * These flags give the JWT segment alphabet: "-" and "_" instead of "+" and "/", with no line
     * breaks or "=" padding.
     */
    private fun base64UrlEncode(data: ByteArray): String =
        Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    private fun composeJwt(
        headerJson: String,
        payloadHash: String,
        key: String
    ): String {
        val headerEnc = base64UrlEncode(headerJson.toByteArray())
        val payloadEnc = base64UrlEncode(payloadHash.toByteArray())
        val signInput = "$headerEnc.$payloadEnc"
        val signature = hmacSha256(signInput, key)
        return "$headerEnc.$payloadEnc.$signature"
    }

    fun jwtForBody(
        body: String,
        bundleId: String
    ): String {
        val payloadHash = canonicalJson(body).md5()
        val headerJson = """{"alg":"HS256","typ":"JWT"}"""
        // For example, "Com.Example.App" gives the key "com.example.app|android".
        val key = "$bundleId|android".toLowerCase()
        return composeJwt(headerJson, payloadHash, key)
    }

    fun jwtForUrl(
        url: HttpUrl,
        bundleId: String
    ): String {
        val payloadHash = canonicalQuery(url).md5()
        val headerJson = """{"alg":"HS256","typ":"JWT"}"""
        val key = "$bundleId|android".toLowerCase()
        return composeJwt(headerJson, payloadHash, key)
    }
}
