/*
 * Holds the four strings of a place search plus mutable client, call and tag slots. Equality and
 * hashing use only the four strings, and toString renders them inside a fixed description that
 * shows the other options as null.
 */
package app.geocoding;

import K9.B_2;

public final class GeocodingQuery {
    /**
     * client, call and tag are left out of equals and hashCode, so setting them never changes
     * which queries compare equal.
     */
    public B_2 client;
    public ra.d_2 call;
    public Object tag;
    public final String query;
    public final String accessToken;
    public final String country;
    public final String types;

    public GeocodingQuery(String query, String accessToken, String country, String types) {
        this.query = query;
        this.accessToken = accessToken;
        this.country = country;
        this.types = types;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GeocodingQuery)) {
            return false;
        }
        GeocodingQuery geocodingQuery = (GeocodingQuery) obj;
        String otherQuery = geocodingQuery.query;
        String otherCountry = geocodingQuery.country;
        String otherTypes = geocodingQuery.types;
        // query and accessToken are compared without a null check, so a null in this object's
        // fields throws NullPointerException here.
        if (!this.query.equals(otherQuery) || !this.accessToken.equals(geocodingQuery.accessToken)) {
            return false;
        }
        String country = this.country;
        // country and types may be null, and two nulls count as equal.
        return (country == null ? otherCountry == null : country.equals(otherCountry)) && (this.types == null ? otherTypes == null : this.types.equals(otherTypes));
    }

    @Override
    public final int hashCode() {
        // Each field hash is XORed into the running value and multiplied by 1000003, with fixed
        // constants mixed in between, so equal objects always hash alike.
        int m = ((((this.query.hashCode() ^ 0xf4243) * 1000003 ^ 0x621b082b) * 1000003 ^ this.accessToken.hashCode()) * 1000003 ^ 0x47de2ae5) * 1000003;
        String country = this.country;
        int withCountry = (m ^ (country == null ? 0 : country.hashCode())) * -721379959;
        String types = this.types;
        return (withCountry ^ (types != null ? types.hashCode() : 0)) * -308306015;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MapboxGeocoding{query=");
        sb.append(this.query);
        sb.append(", mode=mapbox.places, accessToken=");
        sb.append(this.accessToken);
        sb.append(", baseUrl=https://api.mapbox.com, country=");
        sb.append(this.country);
        sb.append(", proximity=null, geocodingTypes=");
        // The last call receives the types value, the closing text and the builder, and returns
        // the finished string.
        return Q7.a_2.m(this.types, ", autocomplete=null, bbox=null, limit=null, languages=null, reverseMode=null, fuzzyMatch=null, routing=null, clientAppName=null}", sb);
    }
}
