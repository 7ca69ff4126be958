/*
 * Generic routing service that converts a PARAMS value into DATA.
 */
package com.garmetro.garvilix.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBaseProvider<PARAMS, DATA> extends IProvider{

    DATA convert(PARAMS params);

}
