// Stand-in for the Oba Oba Pizzas back end (the API server the app talks to through Retrofit): a small working
// server on loopback over OkHttp's MockWebServer, with its own data set. It checks addresses against the stores'
// delivery areas and prices their fees, keeps users, addresses and orders, prices submitted orders, and serves the
// items with their options (available by store and weekday) and the pizza flavours.
package apiserver

import com.google.gson.Gson
import java.util.Calendar
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ApiServer : Dispatcher() {

    class Store(val id: Long, val encoded: String, val name: String, val phone: String, val color: String,
                val areas: Map<String, Double>, val maxParts: Int)

    val brand = "obaobapizzas"
    val stores = listOf(
        Store(1, "obaoba-centro", "Oba Oba Pizzas Centro", "(11) 3333-1000", "#D32F2F",
            mapOf("centro" to 5.0, "liberdade" to 7.5, "bela vista" to 8.0), 6),
        Store(2, "obaoba-norte", "Oba Oba Pizzas Norte", "(11) 3333-2000", "#1976D2",
            mapOf("santana" to 6.0, "tucuruvi" to 7.0), 3)
    )
    val businessHours = mapOf(1L to listOf(mapOf("weekday" to 1, "opens" to "18:00", "closes" to "23:30")),
        2L to listOf(mapOf("weekday" to 1, "opens" to "18:00", "closes" to "23:00")))
    val texts = mapOf(1L to mapOf("about" to "Pizzas no forno a lenha desde 1998."),
        2L to mapOf("about" to "A Oba Oba da Zona Norte."))
    class Opt(val id: Long, val name: String, val price: Double, val active: Boolean = true)
    class Prop(val id: Long, val name: String, val min: Int, val max: Int, val options: List<Opt>)
    class CatalogItem(val id: Long, val name: String, val description: String, val price: Double, val category: String,
                      val flavor: Boolean, val stores: Set<Long> = setOf(1, 2), val days: Set<Int>? = null,
                      val properties: List<Prop> = emptyList())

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
        CatalogItem(40, "Pizza meio a meio", "Escolha os sabores da sua pizza", 0.0, "Pizzas", false, properties = listOf(crust, extras)))
    val orders = mutableListOf<Map<String, Any?>>()
    val events = mutableListOf<Any?>()

    private val gson = Gson()
    private val server = MockWebServer().also { it.dispatcher = this }

    fun start(): String {
        server.start()
        return server.url("/ws/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath().removePrefix("/ws/").split("/")
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?> } ?: emptyMap()
        val storeId = request.getHeader("Store")?.toLongOrNull() ?: 0L
        val answer: Any? = when (path[0]) {
            "address" -> checkAddress(body, if (path[1] == "set") 0L else storeId)
            "addresses" -> mapOf("data" to emptyList<Any>())
            "store" -> if (path[1] == "business-hours") mapOf("data" to businessHours[storeId].orEmpty())
                else mapOf("data" to texts[path[1].toLong()].orEmpty().map { (key, value) ->
                    mapOf("storeId" to path[1].toLong(), "key" to key, "value" to value) })
            "card" -> splitting(url.queryParameter("amount")!!.toDouble(), storeId)
            "order" -> submitOrder(body)
            "items" -> item(path[1].toLong(), url.queryParameter("store")!!.toLong()) ?: return MockResponse().setResponseCode(404)
            "pizzas" -> mapOf("data" to catalog.filter { it.flavor && path[1].toLong() in it.stores }.map { itemJson(it, path[1].toLong()) })
            "track" -> { events.add(body["data"]); mapOf("data" to null) }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    private fun field(body: Map<String, Any?>, name: String) = body["address[$name]"]?.toString()?.trim().orEmpty()

    private fun checkAddress(body: Map<String, Any?>, currentStore: Long): Map<String, Any?> {
        val neighborhood = field(body, "neighborhood").lowercase()
        if (field(body, "street").isEmpty() || neighborhood.isEmpty())
            return mapOf("status" to "Error", "failCode" to "MoreInfoNeeded", "message" to "Precisamos de mais detalhes do endereço.")
        val store = stores.firstOrNull { neighborhood in it.areas }
            ?: return mapOf("status" to "Error", "message" to "Ainda não entregamos no seu endereço.")
        val address = body.keys.filter { it.startsWith("address[") }
            .associate { it.removePrefix("address[").removeSuffix("]") to body[it] } +
            mapOf("id" to 1000 + neighborhood.hashCode().toLong().and(0xFFFF), "deliveryFee" to store.areas[neighborhood])
        if (currentStore != 0L && currentStore != store.id)
            return mapOf("status" to "Error", "failCode" to "OtherStoreCanDeliver", "message" to "Outra loja entrega no seu endereço.",
                "data" to mapOf("address" to address, "store" to mapOf("id" to store.id, "name" to store.encoded, "color" to store.color),
                    "storeFormattedPhone" to store.phone))
        return mapOf("status" to "Success", "data" to mapOf("address" to address, "storeId" to store.id,
            "storeEncodedName" to store.encoded, "brandEncodedName" to brand, "secondaryColor" to store.color))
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

    private fun submitOrder(body: Map<String, Any?>): Map<String, Any?> {
        val store = stores.firstOrNull { it.id == (body["store"] as? Double)?.toLong() }
            ?: return mapOf("status" to "Error", "message" to "Loja não encontrada.")
        val fee = body["deliveryFee"] as? Double ?: 0.0
        if (fee != 0.0 && fee !in store.areas.values)
            return mapOf("status" to "Error", "code" to "delivery_fee_has_changed", "title" to "Taxa de entrega alterada",
                "message" to "A taxa de entrega do seu endereço mudou.")
        val order = mapOf("id" to (orders.size + 1).toLong(), "status" to "received", "store" to store.id,
            "total" to body["total"], "items" to body["items"])
        orders.add(order)
        return mapOf("status" to "Success", "data" to mapOf("order" to order))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            println("API stand-in at " + ApiServer().start())
        }
    }
}
