/*
 * Copies launch-intent extras into AddCarActivity's public fields when ARouter injects it.
 * isEditMode falls back to the field's current value. initPlateNo and the parcelable under key
 * "delopyerofresult" are read directly. AddCarActivity.onCreate calls inject before it reads the
 * intent itself.
 */
package com.garmetro.garvilix.priteren;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garmetro.garvilix.schema.SchemeModelDelegate;

public class AddCarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddCarActivity substitute = (AddCarActivity)target;
    substitute.editMode = substitute.getIntent().getBooleanExtra("isEditMode", substitute.editMode);
    substitute.initPlateNo = substitute.getIntent().getStringExtra("initPlateNo");
    substitute.schemeDelegate = substitute.getIntent().getParcelableExtra("delopyerofresult");
  }
}
