package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SealCompleteActivity's route fields from its intent.
 */
public class SealCompleteActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SealCompleteActivity substitute = (SealCompleteActivity)target;
        // If the "docId" extra is missing, docId is left null.
        substitute.docId = substitute.getIntent().getStringExtra("docId");
        substitute.castTime = substitute.getIntent().getLongExtra("castTime", substitute.castTime);
        // The extra is named "useTime" but is stored in useTimeMillis. When an extra is absent, each
        // long keeps its current value, which is 0 by default.
        substitute.useTimeMillis = substitute.getIntent().getLongExtra("useTime", substitute.useTimeMillis);
    }
}
