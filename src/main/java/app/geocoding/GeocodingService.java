/*
 * Declares one search call whose path template has mode and query slots; every parameter is tagged
 * with a header, path or query name, and the call yields an ra.d_2 of g_2.
 */
package app.geocoding;

import H6.g_2;

import ta.f_2;
import ta.i;
import ta.s_2;
import ta.t_2;

public interface GeocodingService {
    @f_2("/geocoding/v5/{mode}/{query}.json")
    ra.d_2<g_2> searchPlaces(@i("User-Agent") String userAgent, @s_2("mode") String mode, @s_2("query") String query, @t_2("access_token") String accessToken, @t_2("country") String country, @t_2("proximity") String proximity, @t_2("types") String types, @t_2("autocomplete") Boolean autocomplete, @t_2("bbox") String bbox, @t_2("limit") String limit, @t_2("language") String language, @t_2("reverseMode") String reverseMode, @t_2("fuzzyMatch") Boolean fuzzyMatch, @t_2("routing") Boolean routing);
}
