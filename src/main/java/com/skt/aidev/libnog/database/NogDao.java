package com.skt.aidev.libnog.database;

import java.util.List;

/**
 * NogDaoImpl deletes rows by NogModel.id only, so models passed to delete should come from
 * getLogs.
 */
public interface NogDao {
    /**
     * 로컬에서 데이터를 삭제합니다.
     *
     * @param nog nog 리스트
     * @return 삭제한 수
     */
    int delete(List<NogModel> nog);
    /**
     * 로컬에 저장된 데이터를 리턴해줍니다.
     *
     * @param count 가져오고 싶은 데이터 수, 0 이하인 경우 모든 데이터를 가져옵니다.
     * @return DB에 저장된 데이터
     */
    List<NogModel> getLogs(int count);
    /**
     * 로그를 데이터베이스에 저장합니다.
     *
     * @param data 전송할 데이터(ex. JSONObject)
     */
    boolean insertLog(String data);
    /**
     * 로그 데이터가 최대 수를 초과했을 때 로그를 삭제해 데이터사이즈를 유지합니다.
     */
    void retainCapacity();
}
