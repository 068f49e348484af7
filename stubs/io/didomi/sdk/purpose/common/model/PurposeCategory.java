// Stand-in for the Didomi consent SDK's PurposeCategory (not served): a group of purposes shown together.
package io.didomi.sdk.purpose.common.model;

import java.util.ArrayList;
import java.util.List;

public class PurposeCategory {
    private final String id;
    private final List<String> purposeIds = new ArrayList<>();

    public PurposeCategory(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<String> getPurposeIds() {
        return purposeIds;
    }
}
