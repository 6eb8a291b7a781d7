/*
 * Fills ContinueActivity's document, seal, address and coordinate fields from the launching
 * intent's extras when ARouter injects the activity. Each extra is read under the key given in the
 * field's @Autowired annotation.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContinueActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContinueActivity substitute = (ContinueActivity)target;
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.sealId = substitute.getIntent().getStringExtra("sealId");
    substitute.mId = substitute.getIntent().getStringExtra("mId");
    substitute.sealContent = substitute.getIntent().getStringExtra("sealContent");
    // lastSeal, latitude and longitude keep their current values when the extra is missing. The
    // string fields become null in that case, so later code that reads them gets null.
    substitute.lastSeal = substitute.getIntent().getIntExtra("lastSeal", substitute.lastSeal);
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
  }
}
