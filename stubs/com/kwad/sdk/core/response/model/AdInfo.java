// Stand-in for the Kuaishou ad SDK, which no registry serves: one ad's material (the app only passes it on).
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
