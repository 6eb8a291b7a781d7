/*
 * Copies the launching Intent's extras into the matching fields of a FaceDetectActivity, one extra
 * per field under the same key. Primitive fields pass their current value as the default, so a
 * missing int or double extra keeps the field's initializer; a missing String extra leaves the
 * field null. Before copying, it also looks up the SerializationService through ARouter and stores
 * it in its own field.
 */
package com.zx.sealguard.login.face;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FaceDetectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FaceDetectActivity substitute = (FaceDetectActivity)target;
    // Missing "type" keeps the activity's initializer of 1; wordStatus and simplifyProcess fall
    // back to 0 because they have no initializer.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.wordStatus = substitute.getIntent().getIntExtra("wordStatus", substitute.wordStatus);
    substitute.simplifyProcess = substitute.getIntent().getIntExtra("simplifyProcess", substitute.simplifyProcess);
    // Unlike the numeric extras, String extras take no default, so an absent key overwrites the
    // field with null.
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.docId = substitute.getIntent().getStringExtra("docId");
    substitute.docName = substitute.getIntent().getStringExtra("docName");
    substitute.beginSealEntries = substitute.getIntent().getStringExtra("beginSealEntries");
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
