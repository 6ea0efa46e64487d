package com.map.nicos.mymap.application;

import appbase.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.MapsInitializer;

public final class UrLocFinderApplication extends BaseApplication implements OnMapsSdkInitializedCallback {
   public UrLocFinderApplication() {
   }

   @Override
   public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
      Intrinsics.checkNotNullParameter(renderer, "renderer");
      // Either renderer is accepted; nothing else to do.
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Requests the latest renderer at startup. The result arrives in onMapsSdkInitialized, which ignores
      // which one was chosen.
      MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
   }
}
