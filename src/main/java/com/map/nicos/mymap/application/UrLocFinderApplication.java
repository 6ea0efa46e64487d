package com.map.nicos.mymap.application;

import appbase.BaseApplication;

import kotlinjvm.NullChecks;

import mapsinit.MapsReadyCallback;
import mapsinit.MapsSetup;

public final class UrLocFinderApplication extends BaseApplication implements MapsReadyCallback {
   public UrLocFinderApplication() {
   }

   @Override
   public void onMapsReady(MapsSetup.Renderer renderer) {
      NullChecks.checkParameter(renderer, "renderer");
      // Either renderer is accepted; nothing else to do.
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Requests the latest renderer at startup. The result arrives in onMapsReady, which ignores
      // which one was chosen.
      MapsSetup.initialize(this.getApplicationContext(), MapsSetup.Renderer.LATEST, this);
   }
}
