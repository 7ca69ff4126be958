/*
 * Registered CommonParamsProvider that forwards to AmConfig: common params come from
 * addCommonParams, getChannel returns the current gateway host, and getAppId returns the driver
 * agreement page URL.
 */
package app.gateway.params;

import app.factories.annotation.AutoRegister;
import app.router.CommonParamsProvider;

import java.util.HashMap;

@AutoRegister(CommonParamsProvider.class)
public class AmUrlProvider implements CommonParamsProvider {

	@Override
	public HashMap<String, Object> addCommonParams(HashMap<String, Object> params) {
		return AmConfig.addCommonParams(params);
	}

	@Override
	public String getChannel() {
		return AmConfig.amHost;
	}

	@Override
	public String getAppId() {
		return AmConfig.DRIVER_AGREEMENT_URL;
	}
}
