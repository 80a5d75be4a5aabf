/*
 * Converts in both directions between a payload map and a list of RedirectLinks accounts.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.RedirectLinks;

import java.util.List;
import java.util.Map;

public interface BankAccountMapper {
    List<RedirectLinks> fromMap(Map<String, ?> map);
    Map<String, ?> toMap(List<RedirectLinks> accounts);
}
