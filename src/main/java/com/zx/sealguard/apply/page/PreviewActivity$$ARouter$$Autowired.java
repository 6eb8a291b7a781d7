/*
 * When ARouter injects a PreviewActivity, copies the intent extras "myUrl" and "type" into its
 * fields of the same names; an absent extra leaves the field null.
 */
package com.zx.sealguard.apply.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewActivity substitute = (PreviewActivity)target;
    substitute.myUrl = substitute.getIntent().getStringExtra("myUrl");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
