/*
 * Instance methods answer by filter or by property key, while the static helpers work on their
 * own. handshakeOf validates an SSLSession's cipher suite and protocol and converts them through
 * CipherSuite and tlsVersionForJavaName. It then gathers the peer and local certificates and
 * builds an OkHttp Handshake.
 */
package app.quietmode

import app.alarm.AlarmData
import java.io.IOException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf

/**
 * Looks up system properties, supplies a scheduler chosen by [filter], and parses
 * TLS sessions and notification actions.
 */
class LogTree(var filter: Int) : i9.e_2<Any>, i9.c_2<String, String> {

    // Only the listed kinds are kept; any other value falls back to 0.
    constructor(filter: Int, ignored: Int) : this(
        when (filter) {
            in 1..7, in 13..29 -> filter
            else -> 0
        }
    )

    /**
     * Filter 9 gives null, 11 gives x9.b_2.a, and anything else gives x9.d_2.a. The two-argument
     * constructor turns 9 and 11 into 0, so only the primary constructor reaches the first two
     * branches.
     */
    override fun get(): Any? = when (filter) {
        9 -> null
        11 -> x9.b_2.a
        else -> x9.d_2.a
    }

    /**
     * Returns null when no property of that name is set.
     */
    override fun apply(key: String): String? = System.getProperty(key)

    companion object {
        @JvmStatic
        fun tlsVersionForJavaName(javaName: String): TlsVersion {
            // The match is exact and case-sensitive: "TLSv1.2" gives TLS_1_2, while "tlsv1.2" or
            // "NONE" throws IllegalArgumentException.
            return when (javaName) {
                "SSLv3" -> TlsVersion.SSL_3_0
                "TLSv1" -> TlsVersion.TLS_1_0
                "TLSv1.1" -> TlsVersion.TLS_1_1
                "TLSv1.2" -> TlsVersion.TLS_1_2
                "TLSv1.3" -> TlsVersion.TLS_1_3
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun handshakeOf(session: SSLSession): Handshake {
            // A null suite throws IllegalStateException from error(), unlike the IOException used
            // for the NULL suites below.
            val cipherSuiteString = session.cipherSuite ?: error("cipherSuite == null")

            // No cipher suite was negotiated.
            if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString || "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }

            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString = session.protocol ?: error("tlsVersion == null")
            // NONE is checked here because tlsVersionForJavaName would reject it with
            // IllegalArgumentException rather than IOException.
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")

            val tlsVersion = tlsVersionForJavaName(tlsVersionString)

            // An unverified peer yields an empty list instead of failing, so the handshake is
            // still built.
            val peerCertificates: List<Certificate> = try {
                session.peerCertificates?.let { immutableListOf(*it) } ?: emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }

            val localCertificates: List<Certificate> =
                session.localCertificates?.let { immutableListOf(*it) } ?: emptyList()

            return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates)
        }

        @JvmStatic
        fun notificationActionOf(action: String?): AlarmData {
            // The match is exact; null or any other string gives action_none.
            return when (action) {
                "action.notification.stop" -> AlarmData.action_stop
                "action.notification.snooze" -> AlarmData.action_snooze
                else -> AlarmData.action_none
            }
        }
    }
}
