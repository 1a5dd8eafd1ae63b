/*
 * Hands every socket request to one platform SSLCertificateSocketFactory and narrows each returned
 * SSL socket's enabled protocols to those named TLS. Only the layered createSocket overload
 * depends on API level: below 23 it dials the host itself, sets SNI, handshakes and checks the
 * host name, so callers get a socket that has already completed its handshake.
 */
package io.voodoo.ads.sdk.network.okhttp

import android.net.SSLCertificateSocketFactory
import android.os.Build
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory that enables every supported TLS protocol on the sockets it creates.
 * Below API 23 it also sets the SNI host name itself and verifies the host name after the handshake.
 */
class SniSocketFactory : SSLSocketFactory() {

    /**
     * The 2000 ms handshake timeout and no session cache; because the field is typed as the
     * abstract factory, configureSocket casts it back to reach setHostname.
     */
    private val certificateSocketFactory: SSLSocketFactory = SSLCertificateSocketFactory.getDefault(2000, null)

    private fun applySni(factory: SSLCertificateSocketFactory, socket: SSLSocket, host: String) {
        factory.setHostname(socket, host)
    }


    private fun enableAllProtocols(socket: Socket){
        if (socket is SSLSocket) {
            // Keeps the supported names that start with TLS, so SSLv3, TLSv1, TLSv1.2 becomes
            // TLSv1, TLSv1.2; sockets that are not SSL pass through unchanged.
            socket.enabledProtocols = socket.supportedProtocols
                .filter { it.startsWith("TLS") }
                .toTypedArray()
        }
    }

    private fun configureSocket(socket: Socket, host: String){
        if(socket !is SSLSocket){
            return
        }

        // SNI has to be set before startHandshakeAndVerify, because the handshake is what sends
        // the host name to the server.
        val factory = certificateSocketFactory as SSLCertificateSocketFactory
        applySni(factory, socket, host)
        startHandshakeAndVerify(socket, host)

    }

    fun startHandshakeAndVerify(sslSocket: SSLSocket, host:String?) {
        sslSocket.startHandshake()
        val hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        // A handshake alone does not tie the certificate to this host, so the default verifier
        // checks host against the session, and a mismatch throws.
        val isHostnameVerified = hostnameVerifier.verify(host, sslSocket.session)
        if (!isHostnameVerified) {
            throw SSLHandshakeException("Server Name Identification failed.")
        }
    }


    override fun createSocket(): Socket {
        return certificateSocketFactory.createSocket().also { enableAllProtocols(it) }
    }


    override fun createSocket(host: String, port: Int): Socket {
        return certificateSocketFactory.createSocket(host, port).also { enableAllProtocols(it) }
    }

    override fun createSocket(host: String, port: Int, localhost: InetAddress, localPort: Int): Socket {
        return certificateSocketFactory.createSocket(host, port, localhost, localPort).also { enableAllProtocols(it) }
    }

    override fun createSocket(address: InetAddress, port: Int): Socket {
        return certificateSocketFactory.createSocket(address, port).also { enableAllProtocols(it) }
    }

    override fun createSocket(address: InetAddress,  port: Int, localhost: InetAddress, localPort: Int): Socket {
        return certificateSocketFactory.createSocket(address, port, localhost, localPort).also { enableAllProtocols(it) }
    }

    override fun createSocket(socketParam: Socket?, host: String, port: Int, autoClose: Boolean): Socket {
        // Below API 23 the given socket is not layered on: with autoClose it is closed, and a
        // fresh connection to the resolved address takes its place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (autoClose && socketParam != null) {
                socketParam.close()
            }
            val hostAddress = InetAddress.getByName(host)
            return certificateSocketFactory.createSocket(hostAddress, port).also {
                enableAllProtocols(it)
                configureSocket(it, host)
            }
        }
        // From API 23 the delegate layers TLS over socketParam, and only the protocol narrowing is
        // added here.
        return certificateSocketFactory.createSocket(socketParam, host, port, autoClose).also { enableAllProtocols(it) }
    }

    /**
     * Cipher suites come straight from the delegate; this class changes only the protocols.
     */
    override fun getDefaultCipherSuites(): Array<String> {
        return certificateSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return certificateSocketFactory.supportedCipherSuites
    }
}
