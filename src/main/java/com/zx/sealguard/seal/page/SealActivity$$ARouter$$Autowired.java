/*
 * Fills the @Autowired fields of the SealActivity passed as target from its launch Intent, reading
 * each extra under the key named in that field's annotation.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SealActivity substitute = (SealActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("address");
    // For the doubles and the int the field's current value is the default, so a missing extra
    // leaves it unchanged; a missing string extra gives null.
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.wordStatus = substitute.getIntent().getIntExtra("wordStatus", substitute.wordStatus);
    substitute.beginSealEntries = substitute.getIntent().getStringExtra("beginSealEntries");
  }
}
