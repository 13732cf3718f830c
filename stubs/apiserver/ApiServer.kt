// Stand-in for the Oba Oba Pizzas back end (the API server the app talks to through Retrofit): a small working
// server on loopback over OkHttp's MockWebServer, with its own data set. It checks addresses against the stores'
// delivery areas and prices their fees, keeps users, addresses and orders, prices submitted orders, serves the
// items with their options (available by store and weekday), the pizza flavours, a checkout page for cards, the
// terms page and the brand's, stores' and flavours' pictures.
package apiserver

import com.google.gson.Gson
import java.util.Calendar
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.Locale

class ApiServer : Dispatcher() {

    class Store(val id: Long, val encoded: String, val name: String, val phone: String, val color: String,
                val areas: Map<String, Double>, val maxParts: Int, val ageWarning: Boolean = false)

    val brand = "obaobapizzas"
    val stores = listOf(
        Store(1, "obaoba-centro", "Oba Oba Pizzas Centro", "(11) 3333-1000", "#D32F2F",
            mapOf("centro" to 5.0, "liberdade" to 7.5, "bela vista" to 8.0), 6),
        Store(2, "obaoba-norte", "Oba Oba Pizzas Norte", "(11) 3333-2000", "#1976D2",
            mapOf("santana" to 6.0, "tucuruvi" to 7.0, "bela vista" to 9.0), 3, true)
    )
    val businessHours = mapOf(1L to listOf(mapOf("weekday" to 1, "opens" to "18:00", "closes" to "23:30")) +
        (2..7).flatMap { listOf(mapOf("weekday" to it, "opens" to "11:00", "closes" to "14:00"),
            mapOf("weekday" to it, "opens" to "18:00", "closes" to "23:30")) },
        2L to listOf(mapOf("weekday" to 1, "opens" to "18:00", "closes" to "23:00")))

    class Street(val street: String, val zip: String, val neighborhood: String, val lat: Double, val lng: Double)

    // One street per delivery area; each area is the square of 0.005 degrees around its street.
    val streets = listOf(Street("Rua Direita", "01002000", "Centro", -23.548, -46.636),
        Street("Rua Galvão Bueno", "01506000", "Liberdade", -23.559, -46.635),
        Street("Rua Augusta", "01305000", "Bela Vista", -23.556, -46.651),
        Street("Rua Voluntários da Pátria", "02011000", "Santana", -23.502, -46.625),
        Street("Avenida Tucuruvi", "02304000", "Tucuruvi", -23.480, -46.603))
    val savedAddresses = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    val texts = mapOf(1L to mapOf("about" to "Pizzas no forno a lenha desde 1998."),
        2L to mapOf("about" to "A Oba Oba da Zona Norte."))
    val storeLocations = mapOf(1L to (-23.5505 to -46.6333), 2L to (-23.4980 to -46.6250))
    val freeDeliveryAbove = mapOf(1L to 80.0)
    val promotions = mapOf(1L to mapOf("callout" to "10% off no primeiro pedido", "memberGetMember" to mapOf("enabled" to true)))

    class User(val id: Long, var name: String, var email: String, var phone: String, val password: String)

    val users = mutableListOf(User(1, "Maria Silva", "maria@obaoba.com.br", "11987654321", "pizza123"))
    val tokens = mutableMapOf<String, Long>()
    val loyaltyGoals = mapOf(1L to 10)
    class Opt(val id: Long, val name: String, val price: Double, val active: Boolean = true)
    class Prop(val id: Long, val name: String, val min: Int, val max: Int, val options: List<Opt>)
    class CatalogItem(val id: Long, val name: String, val description: String, val price: Double, val category: String,
                      val flavor: Boolean, val stores: Set<Long> = setOf(1, 2), val days: Set<Int>? = null,
                      val properties: List<Prop> = emptyList(), val flavors: Int? = null)

    private val crust = Prop(1, "Borda", 1, 1, listOf(Opt(101, "Tradicional", 0.0), Opt(102, "Catupiry", 8.0),
        Opt(103, "Cheddar", 9.0, false)))
    private val extras = Prop(2, "Adicionais", 0, 3, listOf(Opt(201, "Bacon", 6.0), Opt(202, "Azeitona", 3.0),
        Opt(203, "Cebola", 2.0)))
    val catalog = listOf(
        CatalogItem(11, "Margherita", "Molho de tomate, mussarela e manjericão", 42.0, "Tradicionais", true, properties = listOf(crust, extras)),
        CatalogItem(12, "Calabresa", "Calabresa fatiada e cebola", 45.0, "Tradicionais", true, properties = listOf(crust, extras)),
        CatalogItem(13, "Quatro queijos", "Mussarela, provolone, parmesão e gorgonzola", 52.0, "Especiais", true, setOf(1), properties = listOf(crust)),
        CatalogItem(21, "Guaraná 2L", "Refrigerante", 12.0, "Bebidas", false),
        CatalogItem(31, "Pizza de chocolate", "Chocolate ao leite e morangos", 38.0, "Doces", true, setOf(2), setOf(1, 6, 7)),
        CatalogItem(40, "Pizza meio a meio", "Escolha os sabores da sua pizza", 0.0, "Pizzas", false, properties = listOf(crust, extras), flavors = 2))
    val orders = mutableListOf<Map<String, Any?>>()
    val events = mutableListOf<Any?>()
    val pixCharges = mutableListOf<Map<String, Any?>>()

    private val gson = Gson()
    val http = MockWebServer().also { it.dispatcher = this }

    fun start(port: Int = 0): String {
        http.start(port)
        return http.url("/ws/").toString()
    }

    fun stop() = http.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        // Each photo is a small picture of one colour, in img/ beside this file
        if (url.encodedPath().startsWith("/img/")) return javaClass.getResourceAsStream(url.encodedPath().drop(1))
            ?.use { MockResponse().setBody(okio.Buffer().readFrom(it)) } ?: MockResponse().setResponseCode(404)
        val path = url.encodedPath().removePrefix("/ws/").split("/")
        val body = request.body.clone().readUtf8().takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?> } ?: emptyMap()
        val storeId = request.getHeader("Store")?.toLongOrNull() ?: 0L
        val user = request.getHeader("Authorization")
        val answer: Any? = when (path[0]) {
            "brand" -> brandInfo(path[1], url.queryParameter("page")?.toInt() ?: 1,
                url.queryParameter("lat")?.toDouble(), url.queryParameter("lng")?.toDouble())
            "last-orders" -> mapOf("data" to orders.filter { it["store"] == storeId }.reversed().take(5))
            "address" -> checkAddress(body, storeId).also { answer ->
                if (user == null || answer["status"] != "Success") return@also
                val address = (answer["data"] as Map<*, *>?)?.get("address") as Map<String, Any?>? ?: return@also
                savedAddresses.getOrPut(user) { mutableListOf() }.run {
                    removeAll { it["street"] == address["street"] && it["number"] == address["number"] }
                    add(address)
                }
            }
            "addresses" -> mapOf("data" to savedAddresses[user].orEmpty().filter { address ->
                path.size < 3 || stores.any { it.encoded == path[2] && address["neighborhood"].toString().lowercase() in it.areas }
            })
            "zipcode" -> found(streets.filter { it.zip == path[1].filter(Char::isDigit) })
            "streets" -> found(streets.filter { it.street.contains(url.queryParameter("q")!!.trim(), true) })
            "geocode" -> found(listOf(streets.minByOrNull { distance(it, url.queryParameter("lat")!!.toDouble(),
                url.queryParameter("lng")!!.toDouble()) }!!))
            "delivery-fees" -> mapOf("data" to stores.filter { it.id == path[1].toLong() }.flatMap { store ->
                store.areas.map { (area, fee) ->
                    val street = streets.first { it.neighborhood.lowercase() == area }
                    mapOf("areaType" to "POLYGON", "fee" to fee, "polygon" to listOf(-1 to -1, 1 to -1, 1 to 1, -1 to 1)
                        .joinToString("|") { (x, y) -> "${street.lng + x * 0.005},${street.lat + y * 0.005}" })
                }
            })
            "store" -> if (path[1] == "business-hours") mapOf("data" to businessHours[storeId].orEmpty())
                else if (path.getOrNull(2) == "menu") menu(path[1].toLong())
                else if (path.getOrNull(2) == "promotions") mapOf("data" to promotions[path[1].toLong()])
                else mapOf("data" to texts[path[1].toLong()].orEmpty().map { (key, value) ->
                    mapOf("storeId" to path[1].toLong(), "key" to key, "value" to value) })
            "card" -> splitting(url.queryParameter("amount")!!.toDouble(), storeId)
            "schedule" -> schedule(storeId, Calendar.getInstance())
            "pix" -> if (path.size > 1) pixCharges.getOrNull(path[1].toInt() - 1)
                else pix(url.queryParameter("amount")!!.toDouble(), storeId, url.newBuilder().query(null).build().toString())
            "user" -> user(path[1], body, user?.removePrefix("Bearer "))
            "order" -> if (path[1] == "submit") submitOrder(body, user)
                else mapOf("data" to orders.firstOrNull { it["id"] == path[1].toLongOrNull() }?.let { mapOf("completeOrder" to mapOf("order" to it)) })
            "loyalty" -> mapOf("data" to loyaltyGoals[storeId]?.let { goal -> mapOf("name" to "Clube " + stores.first { it.id == storeId }.name,
                "points" to orders.count { it["store"] == storeId && it["user"] == user }, "goal" to goal) })
            "items" -> item(path[1].toLong(), url.queryParameter("store")!!.toLong()) ?: return MockResponse().setResponseCode(404)
            "pizzas" -> mapOf("data" to catalog.filter { it.flavor && path[1].toLong() in it.stores }.map { itemJson(it, path[1].toLong()) })
            "terms" -> return MockResponse().setBody("<h1>Termos de uso</h1><p>Pedidos entregues pela loja escolhida.</p>")
            "checkout" -> return MockResponse().setBody(when (path.getOrNull(2)) {
                null -> "<a href='${path[1]}/success'>Pagar</a> <a href='${path[1]}/error'>Cancelar</a>"
                "success" -> "Pagamento aprovado"
                else -> "Pagamento recusado"
            })
            "track" -> { events.add(body["data"]); mapOf("data" to null) }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    private fun field(body: Map<String, Any?>, name: String) = body["address[$name]"]?.toString()?.trim().orEmpty()

    private fun found(streets: List<Street>) = if (streets.isEmpty()) mapOf("status" to "Error", "message" to "Endereço não encontrado.")
        else mapOf("status" to "Success", "data" to streets.map { mapOf("street" to it.street, "neighborhood" to it.neighborhood,
            "city" to "São Paulo", "latitude" to it.lat.toString(), "longitude" to it.lng.toString()) })

    private fun distance(street: Street, lat: Double, lng: Double) = (street.lat - lat).let { it * it } + (street.lng - lng).let { it * it }

    private fun checkAddress(body: Map<String, Any?>, currentStore: Long): Map<String, Any?> {
        var neighborhood = field(body, "neighborhood").lowercase()
        val street = field(body, "street")
        if (street.isEmpty() || neighborhood.isEmpty())
            return mapOf("status" to "Error", "failCode" to "MoreInfoNeeded", "message" to "Precisamos de mais detalhes do endereço.")
        val lat = field(body, "lat").toDoubleOrNull()
        val lng = field(body, "lng").toDoubleOrNull()
        if (lat != null && lng != null) streets.firstOrNull { Math.abs(it.lat - lat) <= 0.005 && Math.abs(it.lng - lng) <= 0.005 }
            ?.let { neighborhood = it.neighborhood.lowercase() }
        val delivering = stores.filter { neighborhood in it.areas }
        val known = streets.firstOrNull { it.street.equals(street, true) }
        if (delivering.isEmpty()) return if (known != null && lat == null) mapOf("status" to "Error", "failCode" to "MoreInfoNeeded",
            "message" to "Marque o endereço no mapa.", "data" to mapOf("address" to mapOf("latitude" to known.lat.toString(),
                "longitude" to known.lng.toString())))
            else mapOf("status" to "Error", "message" to "Ainda não entregamos no seu endereço.")
        val fields = body.keys.filter { it.startsWith("address[") }
            .associate { it.removePrefix("address[").removeSuffix("]") to body[it] }
        val brandLevel = if (currentStore == 0L) mapOf("client_address" to fields, "brandEncodedName" to brand,
            "stores" to delivering.map { storeJson(it) }) else emptyMap()
        if (currentStore == 0L && delivering.size > 1) return mapOf("status" to "Success", "data" to brandLevel)
        val store = delivering.firstOrNull { it.id == currentStore } ?: delivering[0]
        val address = fields + mapOf("id" to 1000 + neighborhood.hashCode().toLong().and(0xFFFF), "deliveryFee" to store.areas[neighborhood],
            "fee" to mapOf("fee" to store.areas[neighborhood], "scheduledFee" to store.areas[neighborhood]))
        if (currentStore != 0L && currentStore != store.id)
            return mapOf("status" to "Error", "failCode" to "OtherStoreCanDeliver", "message" to "Outra loja entrega no seu endereço.",
                "data" to mapOf("address" to address, "store" to mapOf("id" to store.id, "name" to store.encoded, "color" to store.color),
                    "storeFormattedPhone" to store.phone))
        return mapOf("status" to "Success", "data" to mapOf("address" to address, "storeId" to store.id,
            "storeEncodedName" to store.encoded, "brandEncodedName" to brand, "secondaryColor" to store.color) + brandLevel)
    }

    private fun storeJson(store: Store) = mapOf("id" to store.id, "name" to store.name, "encodedName" to store.encoded,
        "color" to store.color, "imageUrl" to "img/${store.encoded}.jpg", "freeDeliveryAbove" to freeDeliveryAbove[store.id],
        "ageWarning" to store.ageWarning)

    private fun brandInfo(encoded: String, page: Int, lat: Double?, lng: Double?): Map<String, Any?> {
        if (encoded != brand) return mapOf("status" to "Error", "message" to "Marca não encontrada.")
        fun km(id: Long) = storeLocations[id]!!.let { (sLat, sLng) ->
            Math.hypot(sLat - lat!!, (sLng - lng!!) * Math.cos(Math.toRadians(lat))) * 111.2 }
        val found = if (lat == null || lng == null) stores else stores.filter { km(it.id) <= 10.0 }.sortedBy { km(it.id) }
        val pageStores = found.drop((page - 1) * 10).take(10).map { storeJson(it) }
        return mapOf("status" to "Success", "data" to mapOf("brand" to mapOf("id" to 1, "name" to "Oba Oba Pizzas", "encoded" to brand,
            "logoUrl" to "img/$brand.jpg", "description" to "Pizzas artesanais desde 1998", "redirectType" to "Nearest", "stores" to pageStores)))
    }

    private fun menu(storeId: Long): Map<String, Any?> {
        val store = stores.firstOrNull { it.id == storeId } ?: return mapOf("data" to null)
        val categories = catalog.filter { storeId in it.stores }.groupBy { it.category }.entries.mapIndexed { i, (name, list) ->
            mapOf("id" to i + 1, "name" to name, "items" to list.map {
                mapOf("id" to it.id, "name" to it.name, "description" to it.description, "price" to it.price, "maxFlavors" to it.flavors) }) }
        return mapOf("data" to mapOf("store" to storeJson(store), "categories" to categories))
    }

    private fun user(action: String, body: Map<String, Any?>, token: String?): Map<String, Any?> {
        val text = { key: String -> body[key]?.toString()?.trim().orEmpty() }
        val email = text("email").lowercase()
        val found = users.firstOrNull { email.isNotEmpty() && (it.email == email || it.phone == email) }
        val fail = { message: String -> mapOf("status" to "Error", "message" to message) }
        return when (action) {
            "login" -> when {
                found == null -> fail("E-mail não cadastrado.")
                found.password != text("password") -> fail("Senha incorreta.")
                else -> session(found)
            }
            "recover" -> if (found == null) fail("E-mail não cadastrado.")
                else mapOf("status" to "Success", "message" to "Enviamos as instruções para ${found.email}.")
            "signup" -> when {
                found != null || users.any { text("phone").isNotEmpty() && it.phone == text("phone") } ->
                    fail("Já existe uma conta com esse e-mail ou celular.")
                email.isEmpty() && text("phone").isEmpty() -> fail("Informe o e-mail ou o celular.")
                else -> session(User(users.size + 1L, text("name"), email, text("phone"), text("password")).also { users.add(it) })
            }
            else -> users.firstOrNull { it.id == tokens[token] }?.let {
                it.name = text("name")
                it.email = email
                it.phone = text("phone")
                session(it)
            } ?: fail("Entre na sua conta de novo.")
        }
    }

    private fun session(user: User): Map<String, Any?> {
        val token = java.util.UUID.randomUUID().toString()
        tokens[token] = user.id
        return mapOf("status" to "Success", "data" to mapOf("token" to token,
            "user" to mapOf("id" to user.id, "name" to user.name, "email" to user.email, "phone" to user.phone)))
    }
    private fun itemJson(item: CatalogItem, storeId: Long): Map<String, Any?> {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val available = storeId in item.stores && item.days?.contains(today) != false
        return mapOf("id" to item.id, "name" to item.name, "description" to item.description, "price" to item.price,
            "category" to item.category, "serves" to if (item.flavor) 2 else null, "available" to available,
            "imageUrl" to if (item.flavor) "img/${item.id}.jpg" else null,
            "availability" to if (available || storeId !in item.stores) null else item.days?.associateWith { "18:00 - 23:30" },
            "properties" to item.properties.map { p -> mapOf("id" to p.id, "name" to p.name, "min" to p.min, "max" to p.max,
                "options" to p.options.map { mapOf("id" to it.id, "name" to it.name, "price" to it.price,
                    "status" to if (it.active) "Active" else "Unavailable") }) })
    }

    private fun item(id: Long, storeId: Long) = catalog.firstOrNull { it.id == id }?.let { mapOf("data" to itemJson(it, storeId)) }

    private fun splitting(amount: Double, storeId: Long): Map<String, Any?> {
        val maxParts = stores.firstOrNull { it.id == storeId }?.maxParts ?: 1
        return mapOf("splittings" to (1..maxParts).filter { amount / it >= 10.0 || it == 1 }
            .map { mapOf("parts" to it, "value" to amount / it) })
    }

    private fun submitOrder(body: Map<String, Any?>, user: String?): Map<String, Any?> {
        val store = stores.firstOrNull { it.id == (body["store"] as? Double)?.toLong() }
            ?: return mapOf("status" to "Error", "message" to "Loja não encontrada.")
        val fee = body["deliveryFee"] as? Double ?: 0.0
        if (fee != 0.0 && fee !in store.areas.values)
            return mapOf("status" to "Error", "code" to "delivery_fee_has_changed", "title" to "Taxa de entrega alterada",
                "message" to "A taxa de entrega do seu endereço mudou.")
        val id = orders.size + 1L
        val order = body + mapOf("id" to id, "status" to "received", "store" to store.id, "user" to user,
            "extraPaymentData" to body["card"]?.let { mapOf("type" to "online", "data" to http.url("/ws/checkout/$id").toString()) })
        orders.add(order)
        return mapOf("status" to "Success", "data" to mapOf("order" to order))
    }

    private fun schedule(storeId: Long, now: Calendar): Map<String, List<String>> = (0..6).associate { day ->
        val date = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, day) }
        String.format(Locale.US, "%tF", date) to businessHours[storeId].orEmpty()
            .filter { it["weekday"] == date.get(Calendar.DAY_OF_WEEK) }.flatMap { hours ->
                fun minutes(key: String) = hours[key].toString().split(":").let { it[0].toInt() * 60 + it[1].toInt() }
                (minutes("opens") until minutes("closes") step 30)
                    .filter { day > 0 || it > now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 30 }
                    .map { String.format(Locale.US, "%02d:%02d", it / 60, it % 60) }
            }
    }.filterValues { it.isNotEmpty() }

    // A Pix "copia e cola" code (EMV BR Code) for the store's charge, closed by its CRC16-CCITT.
    private fun pix(amount: Double, storeId: Long, base: String): Map<String, Any?> {
        val store = stores.firstOrNull { it.id == storeId } ?: stores[0]
        fun tag(id: String, value: String) = id + String.format(Locale.US, "%02d", value.length) + value
        val code = tag("00", "01") + tag("26", tag("00", "br.gov.bcb.pix") + tag("01", store.encoded + "@pix.com.br")) +
            tag("52", "0000") + tag("53", "986") + tag("54", String.format(Locale.US, "%.2f", amount)) + tag("58", "BR") +
            tag("59", store.name.take(25)) + tag("60", "SAO PAULO") + "6304"
        var crc = 0xFFFF
        code.forEach { c ->
            crc = crc xor (c.code shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        val charge = mapOf("id" to pixCharges.size + 1, "amount" to amount, "status" to "pending",
            "code" to code + String.format(Locale.US, "%04X", crc and 0xFFFF), "url" to "$base/${pixCharges.size + 1}")
        pixCharges.add(charge)
        return charge
    }
}
