/*
 * Copies Intent extras into SimpleSealActivity's @Autowired fields, matching each field to the
 * extra key of the same name. A missing string extra leaves null in its field. A missing latitude
 * or longitude keeps the field's current value, which is 0.0 on a new activity.
 */
package com.zx.sealguard.seal.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SimpleSealActivity$$ARouter$$Autowired implements ISyringe {
   private SerializationService serializationService;

   @Override
   public void inject(Object target) {
      this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
      SimpleSealActivity activity = (SimpleSealActivity)target;
      activity.address = activity.getIntent().getStringExtra("address");
      activity.latitude = activity.getIntent().getDoubleExtra("latitude", activity.latitude);
      activity.longitude = activity.getIntent().getDoubleExtra("longitude", activity.longitude);
      activity.docId = activity.getIntent().getStringExtra("docId");
      activity.docName = activity.getIntent().getStringExtra("docName");
      activity.beginSealEntries = activity.getIntent().getStringExtra("beginSealEntries");
   }
}
