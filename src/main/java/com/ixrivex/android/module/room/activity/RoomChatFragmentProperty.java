/*
 * Exposes RoomChatActivity's fragment property as a Kotlin property reference bound to one
 * activity instance. Get and set forward to the activity's static getFragment and setFragment
 * accessors, using the receiver passed to the constructor. Name, owner and signature describe the
 * property to Kotlin reflection.
 */
package com.ixrivex.android.module.room.activity;

import com.ixrivex.android.module.room.fragment.RoomChatFragment;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

// Bound reference to the fragment property of a RoomChatActivity.
final class RoomChatFragmentProperty extends MutablePropertyReference0 {
  @Override
  @Nullable
  public Object get() {
    return RoomChatActivity.getFragment((RoomChatActivity) this.receiver);
  }

  @Override
  public void set(@Nullable Object value) {
    // The cast throws ClassCastException if value is not a RoomChatFragment, but null passes
    // through to setFragment.
    RoomChatActivity.setFragment((RoomChatActivity) this.receiver, (RoomChatFragment) value);
  }

  RoomChatFragmentProperty(RoomChatActivity roomChatActivity) {
    super(roomChatActivity);
  }

  @Override
  public String getName() {
    return "fragment";
  }

  @Override
  public KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(RoomChatActivity.class);
  }

  @Override
  public String getSignature() {
    return "getFragment()Lcom/ixrivex/android/module/room/fragment/RoomChatFragment;";
  }
}
