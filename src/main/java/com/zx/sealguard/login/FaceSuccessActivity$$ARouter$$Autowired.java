/*
 * Copies the launching intent's extras into FaceSuccessActivity's fields, one extra per field
 * under the same key. String fields become null when their extra is absent. The double and int
 * reads pass the field's current value as the default, so a missing number leaves the field as it
 * was (0 unless set earlier). This has to run before checkAndJump reads these fields.
 */
package com.zx.sealguard.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FaceSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FaceSuccessActivity substitute = (FaceSuccessActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.docName = substitute.getIntent().getStringExtra("docName");
    substitute.wordStatus = substitute.getIntent().getIntExtra("wordStatus", substitute.wordStatus);
    substitute.simplifyProcess = substitute.getIntent().getIntExtra("simplifyProcess", substitute.simplifyProcess);
    substitute.beginSealEntries = substitute.getIntent().getStringExtra("beginSealEntries");
  }
}
