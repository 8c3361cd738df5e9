/*
 * Maps each integer status returned by the native calls to a named constant, looked up through
 * valuesByCode, which EnumMapper builds once from all constants. Preconditions.checkStatus
 * resolves codes with fromCode and treats every constant except UEI_success as failure. Codes are
 * not contiguous: 21, 35, 36 and 72 to 79 have no constant.
 */
package com.elvora.ctrlplus;

import java.util.Map;

/**
 * ControlPlus error code.
 */
public enum UeiStatus implements Valued<Integer> {
	//High-level control plus status.
	UEI_success(0),
	UEI_failed_to_init(1),
	UEI_uninitialized_error(2),
	UEI_unknown_error(3),
	UEI_general_error(4),
	// Network error.
	UEI_network_error(5),
	UEI_no_network_connection(6),
	UEI_unsupported_protocol(7),
	UEI_url_malformat(8),
	UEI_couldnt_resolve_host(9),
	UEI_couldnt_resolve_proxy(10),
	UEI_not_connected(11),
	UEI_couldnt_connect(12),
	UEI_remote_access_denied(13),
	UEI_network_operation_timeout(14),
	UEI_network_send_err(15),
	UEI_network_recv_err(16),
	UEI_http_returned_err(17),
	UEI_http_post_error(18),
	UEI_operation_aborted(19),
	// Additional errors
	UEI_parser_error(20),
	UEI_onlinedb_query_error(22),
	UEI_unknwn_onlinedb_error(23),
	UEI_auth_onlinedb_error(24),
	UEI_database_error(25),
	// Hardware errors.
	UEI_hw_invalid_command(26),
	UEI_hw_checksum_error(27),
	UEI_hw_invalid_address(28),
	UEI_hw_invalid_parameters(29),
	UEI_hw_memory_full(30),
	UEI_hw_invalid_slot(31),
	UEI_hw_invalid_device_type(32),
	UEI_hw_invalid_device_code(33),
	UEI_hw_invalid_key_code(34),
	// Host communication errors
	UEI_hw_invalid_host_command(37),
	UEI_hw_invalid_host_checksum(38),
	UEI_hw_no_remote_ack(39),
	UEI_hw_fatal_error(40),
	UEI_hw_rs232_error(41),
	UEI_hw_no_remote_data(42),
	UEI_hw_general_error(43),
	// Additional errors
	UEI_data_not_found(44),
	UEI_null_pointer_error(45),
	UEI_out_of_memory_error(46),
	UEI_io_error(47),
	UEI_file_not_found(48),
	UEI_file_format_error(49),
	UEI_index_out_of_bounds_error(50),
	UEI_invalid_argument_error(51),
	UEI_invalid_response_error(52),
	UEI_unimplemented_error(53),
	UEI_disabled_error(54),
	UEI_insufficient_permissions_error(55),
	UEI_config_file_error(56),
	UEI_config_key_not_found(57),
	UEI_invalid_state_error(58),
	UEI_mutual_exclusivity_error(59),
	// ssl errors
	UEI_ssl_connect_err(60),
	UEI_ssl_certprblm_err(61),
	UEI_ssl_cipher_err(62),
	UEI_ssl_cacert_err(63),
	UEI_ssl_cacert_badfile_err(64),
	UEI_ssl_err(65),
	UEI_edid_disable_err(66),
	UEI_already_exists_err(67),
	UEI_already_full_err(68),
	UEI_hdmi_device_not_supported(69),
	UEI_zlib_inflate_init_failed(70),
	UEI_db_version_error(71),
	UEI_thread_wait_failed(80),
	/**
	 * Codes jump from 80 to 192 here, so fromCode on any value in between finds no constant and
	 * throws.
	 */
	UEI_codeset_data_size_too_large(192),
	UEI_hw_data_info_err(193),
	UEI_hw_device_not_supported(194),
	UEI_ueix_memory_full(195),
	UEI_hw_low_voltage(196),
	UEI_hw_ram_exception(197),
	UEI_ueix_invalid_device_code(198),
	UEI_ueix_invalid_device_type(199),
	UEI_ueix_invalid_key_code(200),
	UEI_hw_bad_fdra(201),
	UEI_hw_learning_error(202),
	UEI_hw_downloaded_already_exists(203),
	UEI_hw_invalid_learncodeID(204),
	UEI_online_aborted_by_callback(205),
	UEI_unable_to_load_xml(206),
	UEI_wait_timeout(208),
	UEI_mutex_error(209),
	UEI_mutex_lock_failed(210),
	UEI_semaphore_error(211),
	UEI_invalid_xml_tag(212),
	UEI_invalid_qs_session(213),
	// Session errors
	UEI_busy(215),
	UEI_invalid_qs_session_mode(216),
	UEI_input_size_error(224),
	/**
	 * Highest listed code; any int outside the listed values, above or below, makes fromCode throw
	 * NullPointerException.
	 */
	UEI_status_code_max(255);

	private UeiStatus(int code) {
		this.code = code;
	}

	/**
	 * Boxed so it serves directly as the Integer key of valuesByCode and as the result of
	 * getValue.
	 */
	final Integer code;

	/**
	 * Initialized after every constant exists, so each one is a key; all codes are distinct, so no
	 * HashMap.put overwrites another.
	 */
	private static final Map<Integer, UeiStatus> valuesByCode = EnumMapper
			.buildValueMap(UeiStatus.class);

	/**
	 * Example: fromCode(22) returns UEI_onlinedb_query_error, while fromCode(21) finds no entry
	 * and throws NullPointerException with message "valueFor 21", not ControlPlusException.
	 */
	static UeiStatus fromCode(int code) {
		UeiStatus valueFor = valuesByCode.get(code);
		Preconditions.requireNonNull(valueFor, "valueFor " + code);
		return valueFor;
	}

	/**
	 * EnumMapper calls this to build the code-to-constant map.
	 */
	@Override
	public Integer getValue() {
		return code;
	}

}
