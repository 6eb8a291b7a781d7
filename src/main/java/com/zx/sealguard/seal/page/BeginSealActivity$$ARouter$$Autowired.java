/*
 * Copies the launching intent's extras into BeginSealActivity's docId, docName, wordStatus and
 * simplifyProcess fields when ARouter injects that activity. Each extra is matched by the key
 * named in the field's @Autowired annotation.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BeginSealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BeginSealActivity substitute = (BeginSealActivity)target;
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.docName = substitute.getIntent().getStringExtra("docName");
    // For the two int extras the field's current value is the default, so a missing key leaves the
    // field unchanged. A missing string extra sets its field to null.
    substitute.wordStatus = substitute.getIntent().getIntExtra("wordStatus", substitute.wordStatus);
    substitute.simplifyProcess = substitute.getIntent().getIntExtra("simplifyProcess", substitute.simplifyProcess);
  }
}
