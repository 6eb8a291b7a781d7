/*
 * Copies the launch Intent's extras into the matching fields of a TencentSealActivity. Missing
 * string extras leave those fields null. Missing latitude, longitude and wordStatus fall back to
 * the value each field already holds.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TencentSealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TencentSealActivity substitute = (TencentSealActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("address");
    // The current field value is the default, so an Intent without latitude leaves it at 0.0 on a
    // fresh activity.
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.wordStatus = substitute.getIntent().getIntExtra("wordStatus", substitute.wordStatus);
    substitute.beginSealEntries = substitute.getIntent().getStringExtra("beginSealEntries");
  }
}
