/*
 * Declares how the queue gets its delete, insert, load and upload tasks, so data access and
 * network behaviour can be swapped by supplying another implementation.
 */
package com.skt.aidev.libnog.task;

import com.skt.aidev.libnog.database.NogDao;
import com.skt.aidev.libnog.database.NogModel;

import java.util.List;

/**
 * Task factory
 */
public interface NogTaskFactory {

    DeleteTask createDeleteTask(NogDao dao, List<NogModel> logs);

    InsertTask createInsertTask(NogDao dao, String log);

    LoadTask createLoadTask(NogDao dao, int count);

    UploadTask createUploadTask(List<NogModel> logs, String url, int uploadCountPerConnection);
}
