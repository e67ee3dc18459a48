/*
 * Holds integer identifiers for XML resources, one static final constant per resource, so code can
 * refer to each resource by a constant such as file_paths rather than by its name.
 */
package com.xm.trafficlaifu;

public final class R$xml {
  /**
   * Private and empty, so the class cannot be instantiated and its static fields are only read.
   */
  private R$xml() {
  }

  public static final int accountauthenticator = 2131951616;

  public static final int bd_file_paths = 2131951617;

  public static final int file_paths = 2131951618;

  public static final int filepath = 2131951619;

  public static final int gdt_file_path = 2131951620;

  public static final int ksad_file_paths = 2131951621;

  public static final int livewallpapervideo = 2131951622;

  /**
   * The values rise by one from field to field, but this one skips a value after
   * livewallpapervideo, so no identifier can be derived from its neighbour's.
   */
  public static final int sceneadsdk_path = 2131951624;

  public static final int standalone_badge = 2131951625;

  public static final int standalone_badge_gravity_bottom_end = 2131951626;

  public static final int standalone_badge_gravity_bottom_start = 2131951627;

  public static final int standalone_badge_gravity_top_start = 2131951628;

  public static final int standalone_badge_offset = 2131951629;

  public static final int sync_adapter = 2131951630;

  public static final int util_code_provider_paths = 2131951631;
}
