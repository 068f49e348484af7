package com.obleno.core.adFetcher;

/**
 * An ad zone an ad request may be served from: its id and its alias. Sent as JSON with the request.
 */
public final class OblenoAdZone {
    public final String id;
    public final String alias;

    public OblenoAdZone(String id, String alias) {
        this.id = id;
        this.alias = alias;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OblenoAdZone)) {
            return false;
        }
        OblenoAdZone zone = (OblenoAdZone) other;
        return java.util.Objects.equals(id, zone.id) && java.util.Objects.equals(alias, zone.alias);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, alias);
    }
}
