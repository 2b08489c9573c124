/*
 * Reports device, purchasing and network details to HTML pages over the JS bridge. The init JSON
 * is a snapshot taken from DeviceUtils, NetworkUtils and the purchasing factory. onActivate
 * subscribes to network changes so that later connectivity updates are pushed through sendUpdate.
 */
package com.gm.buickinfosource_2015.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.purchasing.PurchasingServiceFactory;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.DeviceUtils;
import com.gm.buickinfosource_2015.utils.NetworkType;
import com.gm.buickinfosource_2015.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {
	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;
	/**
	 * Holds the handler from the latest activation, so the next activation can remove it before
	 * adding a new one.
	 */
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

	@Inject
	DeviceApi(final DeviceUtils deviceUtils, final NetworkUtils networkUtils,
			final PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}

	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json;
		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();

			json.put("path", getName());
			update.put("deviceId", _deviceUtils.getDeviceId());
			// For example, a device on release 5.0 reports os as "Android 5.0". Purchasing counts
			// as enabled whenever the factory returns a service, and the device ID is sent twice,
			// under deviceId and under a second visitor-ID key.
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			update.put("isOnline", _networkUtils.isOnline());
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());

			json.put("update", update);
		} catch (JSONException ex) {
			json = null;
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
		return json;
	}

	@Override
	public JSONObject onActivate() {
		// Each page activates the service again; the last activation's handler goes first.
		_networkUtils.getNetworkChangedSignal().remove(_networkChangeHandler);
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {
			public void onDispatch(NetworkInfo networkInfo) {
				boolean isOnline = false;

				JSONObject json = new JSONObject();
				JSONObject update = new JSONObject();

				// A null NetworkInfo counts as offline, and offline always reports UNKNOWN as the
				// type whatever the info says; for example, a disconnected wifi info gives
				// networkType UNKNOWN and isOnline false.
				if (networkInfo != null) {
					isOnline = networkInfo.isConnected();
				}

				try {
					update.put("networkType", isOnline ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
					update.put("isOnline", isOnline);

					json.put("update", update);
				} catch (JSONException ex) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
				}

				// Sent even if building the payload failed, so a page may get an empty or partial
				// object; change updates carry no path key.
				sendUpdate(json);
			}
		};
		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		return super.onActivate();
	}
}
