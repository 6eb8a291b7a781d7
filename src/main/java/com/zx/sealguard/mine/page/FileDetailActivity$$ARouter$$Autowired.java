/*
 * Copies an activity's launch extras into its fields: the "fileId" string becomes docId and the
 * "isFile" int becomes isFile, which keeps its current value when that extra is absent.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FileDetailActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FileDetailActivity substitute = (FileDetailActivity)target;
    substitute.docId = substitute.getIntent().getStringExtra("fileId");
    substitute.isFile = substitute.getIntent().getIntExtra("isFile", substitute.isFile);
}
}
