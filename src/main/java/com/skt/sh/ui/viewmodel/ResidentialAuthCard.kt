/*
 * Single stateless card item for residential authentication, carrying no data.
 */
package com.skt.sh.ui.viewmodel

object ResidentialAuthCard : CardItem()
