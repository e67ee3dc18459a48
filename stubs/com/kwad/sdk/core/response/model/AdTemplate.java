// Stand-in for the Kuaishou ad SDK, which no registry serves: an ad's data as the SDK keeps it (the member this app reads).
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {

    public List<AdInfo> adInfoList = new ArrayList<>();
}
