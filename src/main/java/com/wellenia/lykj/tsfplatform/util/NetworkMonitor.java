/*
 * Watches connectivity broadcasts for an Activity and reports changes between mobile data, Wi-Fi
 * and no connection to a NetworkListener. On each broadcast the receiver reads both network states
 * and maps them to one NetworkType. It calls the listener only when that type differs from the
 * last one recorded. register() and unregister() attach the receiver to the Activity. A broadcast
 * that arrives with no listener set still updates the recorded type.
 */
package com.wellenia.lykj.tsfplatform.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetworkMonitor {
	/**
	 * Null until the first broadcast is classified, so the first matching broadcast always
	 * triggers a callback.
	 */
	private NetworkType networkTypeCurrent;
	private IntentFilter intentFilter = new IntentFilter();
	private Activity activity;
	private NetworkListener networkType;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo dataInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A missing NetworkInfo counts as UNKNOWN, which the checks below treat as not
			// connected.
			State wifiState = State.UNKNOWN;
			if (wifiInfo != null)
				wifiState = wifiInfo.getState();
			State dataState = State.UNKNOWN;
			if (dataInfo != null)
				dataState = dataInfo.getState();
			// When Wi-Fi and mobile are both CONNECTED, none of the branches match. No callback
			// fires and the recorded type stays as it was.
			if (State.CONNECTED != wifiState && State.CONNECTED == dataState && networkTypeCurrent != NetworkType.Mobile) {
				networkTypeCurrent = NetworkType.Mobile;
				if(networkType != null){
					networkType.onMobileConnected();
				}
			} else if (State.CONNECTED == wifiState
					&& State.CONNECTED != dataState && networkTypeCurrent != NetworkType.Wifi) {
				networkTypeCurrent = NetworkType.Wifi;
				if(networkType != null){
					networkType.onWifiConnected();
				}
			} else if (State.CONNECTED != wifiState
					&& State.CONNECTED != dataState && networkTypeCurrent != NetworkType.DisConnect) {
				networkTypeCurrent = NetworkType.DisConnect;
				if(networkType != null){
					networkType.onDisconnected();
				}
			}
		}
	};

	private static enum NetworkType {
		DisConnect, Mobile, Wifi
	}

	public interface NetworkListener {
		void onMobileConnected();

		void onWifiConnected();

		void onDisconnected();
	}

	public NetworkMonitor(Activity activity) {
		this.activity = activity;
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	/**
	 * Exceptions are swallowed, so calling this when the receiver is not registered has no effect.
	 */
	public void unregister() {
		try {
			activity.unregisterReceiver(receiver);
		} catch (Exception localException) {
		}
	}
	
	public void setListener(NetworkListener networkType){
		this.networkType = networkType;
	}

	/**
	 * Uses the filter built in the constructor, which holds only CONNECTIVITY_ACTION.
	 */
	public void register() {
		try {
			activity.registerReceiver(receiver, intentFilter);
		} catch (Exception localException) {
		}
	}
}
