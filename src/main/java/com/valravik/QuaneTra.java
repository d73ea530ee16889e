/*
 * Builds a TLS socket factory and a trust manager that accept a peer chain if either the system
 * trust store or a given list of certificates trusts it. createPinningResult parses each string
 * into an X.509 certificate in an in-memory key store and derives an X509TrustManager from that
 * store. It wraps this manager in PinningTrustManager and initializes a TLS SSLContext, whose
 * socket factory is wrapped in SslSocketFactoryCompat. PinningResult returns the factory and the
 * wrapping trust manager together, so callers can pair them. Any failure is logged and leaves both
 * fields null.
 */
package com.valravik;

import android.util.Log;

import androidx.annotation.RequiresApi;

import app.quanetra.SslSocketFactoryCompat;
import okio.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

class QuaneTra {
	/**
	 * Delegates to findX509TrustManager, giving nested classes access to the same lookup.
	 */
	static X509TrustManager toX509TrustManager(TrustManager[] trustManagers) {
		return QuaneTra.findX509TrustManager(trustManagers);
	}

	/**
	 * Returns the first X509TrustManager in array order, or null when the array has none,
	 * including when it is empty.
	 */
	private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
		for (TrustManager trustManager : trustManagers) {
			if (trustManager instanceof X509TrustManager) {
				return (X509TrustManager) trustManager;
			}
		}
		return null;
	}

	/**
	 * Holds the pair built by createPinningResult; both fields stay null unless that method runs
	 * to its end.
	 */
	public static class PinningResult {
		private SSLSocketFactory socketFactory;
		private X509TrustManager trustManager;

		static void setSocketFactory(PinningResult pinningResult, SSLSocketFactory socketFactory) {
			pinningResult.socketFactory = socketFactory;
		}

		static void setTrustManager(PinningResult pinningResult, X509TrustManager trustManager) {
			pinningResult.trustManager = trustManager;
		}

		public SSLSocketFactory getSocketFactory() {
			return socketFactory;
		}

		public X509TrustManager getTrustManager() {
			return trustManager;
		}
	}


	/**
	 * Returns a non-null result in every case; callers must check for null getters to detect
	 * failure.
	 */
	public static PinningResult createPinningResult(List<String> publickeys){
		PinningResult result = new PinningResult();
		InputStream caInput = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty key store that holds only the certificates added
			// below.
			keyStore.load(null);
			for (int i = 0 ; i < publickeys.size(); i ++) {
				// Each string is written as UTF-8 into an okio Buffer and read back as a stream.
				// Indexed aliases keep entries distinct: three strings give cloud_cert0,
				// cloud_cert1 and cloud_cert2.
				caInput = new Buffer().writeUtf8(publickeys.get(i)).inputStream();
				Certificate ca = cf.generateCertificate(caInput);
				keyStore.setCertificateEntry("cloud_cert" + i, ca);
			}

			// This factory is initialized from the custom store only, so its managers trust just
			// the supplied certificates.
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);

			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			//valid SSLContext to create sslsocketfactory
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// The first X509 manager from the custom store becomes the fallback inside
			// PinningTrustManager.
			X509TrustManager trustManager = QuaneTra.findX509TrustManager(trustManagers);
			trustManager = new PinningTrustManager(trustManager);
			// Null key managers means no client certificate is offered; a null SecureRandom uses
			// the default source.
			sslContext.init(null, new TrustManager[]{trustManager}, null);
			PinningResult.setSocketFactory(result, new SslSocketFactoryCompat(sslContext.getSocketFactory()));
			PinningResult.setTrustManager(result, trustManager);
		} catch (Exception e) {
			Log.e("ValraVik", e.toString());
		} finally {
			try {
				if (caInput != null) {
					caInput.close();
				}
			} catch (IOException e) {
				Log.e("ValraVik", e.toString());
			}
		}
		// Returned whether or not the setup succeeded.
		return result;
	}



	// Checks against the system trust store first and falls back to the pinned certificates.
	@RequiresApi(api = 24)
	public static class PinningTrustManager extends X509ExtendedTrustManager {

		/**
		 * Built from the default factory initialized with a null key store, which yields the
		 * platform's default trust anchors.
		 */
		private final X509TrustManager systemTrustManager;
		private final X509TrustManager pinnedTrustManager;


		/**
		 * Throws if the default trust algorithm is unavailable or the factory cannot initialize.
		 */
		public PinningTrustManager(X509TrustManager pinnedTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			X509TrustManager systemTrustManager = toX509TrustManager(trustManagerFactory.getTrustManagers());
			this.systemTrustManager = systemTrustManager;
			this.pinnedTrustManager = pinnedTrustManager;
		}

		/**
		 * The system manager is tried first. Only a CertificateException sends the check to the
		 * pinned manager, and if that also fails, its exception propagates and the system one is
		 * dropped.
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
			try {
				systemTrustManager.checkClientTrusted(x509Certificates, s);
			}catch (CertificateException systemException) {
				pinnedTrustManager.checkClientTrusted(x509Certificates, s);
			}

		}

		/**
		 * Same order for server chains: a chain trusted by the system store passes without
		 * consulting the pinned certificates.
		 */
		@Override
		public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
			try {
				systemTrustManager.checkServerTrusted(x509Certificates, s);
			}catch (CertificateException systemException) {
				pinnedTrustManager.checkServerTrusted(x509Certificates, s);
			}
		}

		/**
		 * Returns a new empty array on each call, listing issuers from neither store.
		 */
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

		/**
		 * Uses the socket-aware overload when a manager extends X509ExtendedTrustManager and
		 * otherwise falls back to the two-argument check, keeping the system-then-pinned order.
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
			try {
				if (systemTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) systemTrustManager;
					extendedTrustManager.checkClientTrusted(x509Certificates, s, socket);
				} else {
					systemTrustManager.checkClientTrusted(x509Certificates, s);
				}
			}catch (CertificateException systemException) {
				if (pinnedTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) pinnedTrustManager;
					extendedTrustManager.checkClientTrusted(x509Certificates, s, socket);
				} else {
					pinnedTrustManager.checkClientTrusted(x509Certificates, s);
				}
			}
		}

		/**
		 * Server check with a socket, applying the same extended-or-plain choice to each manager
		 * in turn.
		 */
		@Override
		public void checkServerTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
			try {
				if (systemTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) systemTrustManager;
					extendedTrustManager.checkServerTrusted(x509Certificates, s, socket);
				} else {
					systemTrustManager.checkServerTrusted(x509Certificates, s);
				}
			}catch (CertificateException systemException) {
				if (pinnedTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) pinnedTrustManager;
					extendedTrustManager.checkServerTrusted(x509Certificates, s, socket);
				} else {
					pinnedTrustManager.checkServerTrusted(x509Certificates, s);
				}
			}
		}

		/**
		 * SSLEngine variant of the client check, with the same fallback order and overload choice
		 * as the socket versions.
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
			try {
				if (systemTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) systemTrustManager;
					extendedTrustManager.checkClientTrusted(x509Certificates, s, sslEngine);
				} else {
					systemTrustManager.checkClientTrusted(x509Certificates, s);
				}
			}catch (CertificateException systemException) {
				if (pinnedTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) pinnedTrustManager;
					extendedTrustManager.checkClientTrusted(x509Certificates, s, sslEngine);
				} else {
					pinnedTrustManager.checkClientTrusted(x509Certificates, s);
				}
			}
		}

		/**
		 * SSLEngine variant of the server check; a failure from the pinned manager is what the
		 * caller sees.
		 */
		@Override
		public void checkServerTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
			try {
				if (systemTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) systemTrustManager;
					extendedTrustManager.checkServerTrusted(x509Certificates, s, sslEngine);
				} else {
					systemTrustManager.checkServerTrusted(x509Certificates, s);
				}
			}catch (CertificateException systemException) {
				if (pinnedTrustManager instanceof X509ExtendedTrustManager) {
					X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager) pinnedTrustManager;
					extendedTrustManager.checkServerTrusted(x509Certificates, s, sslEngine);
				} else {
					pinnedTrustManager.checkServerTrusted(x509Certificates, s);
				}
			}
		}
	}
}
