/*
 * ARouter injector for ProblemActivity. It casts the target and copies the "content" and "title"
 * intent string extras into the content and titleStr fields; a field is left null when its extra
 * is absent.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProblemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProblemActivity substitute = (ProblemActivity)target;
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.titleStr = substitute.getIntent().getStringExtra("title");
  }
}
