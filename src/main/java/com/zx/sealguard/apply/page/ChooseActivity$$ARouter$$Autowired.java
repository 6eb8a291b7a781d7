/*
 * Copies the launching Intent's extras into ChooseActivity's @Autowired fields when ARouter
 * injects it, matching each extra by the name given in the annotation.
 */
package com.zx.sealguard.apply.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseActivity substitute = (ChooseActivity)target;
    substitute.titleStr = substitute.getIntent().getStringExtra("titleStr");
    // Int extras fall back to the field's current value, so a missing tag or permission stays 0; a
    // missing String extra becomes null.
    substitute.tag = substitute.getIntent().getIntExtra("tag", substitute.tag);
    substitute.permission = substitute.getIntent().getIntExtra("permission", substitute.permission);
    substitute.companyId = substitute.getIntent().getStringExtra("companyId");
    substitute.id = substitute.getIntent().getStringExtra("id");
    // sealList is cast without a check from a Serializable extra.
    substitute.sealList = (ArrayList)substitute.getIntent().getSerializableExtra("sealList");
  }
}
