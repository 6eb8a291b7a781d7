/*
 * Copies the "docId" string extra from a SealFileActivity's launching intent into its docId field,
 * which becomes null when that extra is absent.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SealFileActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SealFileActivity substitute = (SealFileActivity)target;
        substitute.docId = substitute.getIntent().getStringExtra("docId");
    }
}
