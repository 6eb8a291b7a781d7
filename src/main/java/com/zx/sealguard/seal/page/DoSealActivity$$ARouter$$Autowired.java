/*
 * Copies the routed extras address, latitude, longitude, docId and beginSealEntries from the
 * launching Intent into a DoSealActivity's fields. A missing coordinate keeps the field's current
 * value as its default, while a missing string extra leaves that field null.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoSealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DoSealActivity substitute = (DoSealActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.beginSealEntries = substitute.getIntent().getStringExtra("beginSealEntries");
  }
}
