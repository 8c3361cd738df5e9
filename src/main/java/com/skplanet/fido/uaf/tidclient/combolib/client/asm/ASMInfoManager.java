/*
 * A registry of known ASMs held in one public map that callers change directly, with no
 * synchronization.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.model.ASMInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ASMs a client knows, by the index it gave each. Iteration follows insertion order.
 */
public class ASMInfoManager {

	public final Map<Integer, ASMInfo> asmInfos = new LinkedHashMap<Integer, ASMInfo>();
}
