/*
 * Copies the launch intent's extras into a TakeScanActivity's fields so the screen has its
 * address, coordinates, document id, word status and seal-entry JSON before initView runs.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakeScanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakeScanActivity substitute = (TakeScanActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("address");
    // Numeric extras fall back to the field's current value when absent, while a missing string
    // extra yields null.
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.wordStatus = substitute.getIntent().getIntExtra("wordStatus", substitute.wordStatus);
    substitute.beginSealEntries = substitute.getIntent().getStringExtra("beginSealEntries");
  }
}
