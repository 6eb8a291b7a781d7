/*
 * Fills CompanyActivity.companyId from the launching Intent's companyId extra during ARouter
 * injection; the field is null when the extra is missing and is passed on to the adapter
 * unchanged.
 */
package com.zx.sealguard.apply.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyActivity substitute = (CompanyActivity)target;
    substitute.companyId = substitute.getIntent().getStringExtra("companyId");
  }
}
